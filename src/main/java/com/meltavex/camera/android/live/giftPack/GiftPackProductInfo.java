/*
 * Holds one gift pack product parsed from server JSON by fromJson, including its coupon list.
 * fromJson copies only id, guoCount, extraGuoCount and the coupons onto the new object; payType
 * and quantity keep their defaults of 2 and 1.
 */
package com.meltavex.camera.android.live.giftPack;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftPackProductInfo implements Serializable {
    // 礼包价格单位，货币系统对应“元”
    private static int defaultPayType = 2;
    private static int defaultQuantity = 1;

    // 普通信息
    public int id;
    // 礼包中货币系统的价值
    public int guoCount;

    // 月票
    private boolean isDiscount;
    private String discountText;

    // 优惠券
    public ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>();

    private String productName;
    private String productImgUrl;
    private String productDescription;
    /**
     * Same value as defaultPayType; fromJson does not change it.
     */
    public int payType = 2;
    private String unitPrice;
    public int quantity = 1;
    private String appstoreProductId;

    // 无用
    public int extraGuoCount;
    private String discount;
    private String discountDescription;
    private int status;
    private String discountRate;
    private long createTime;
    private int productStatus;
    private boolean selected;

    /**
     * Missing numbers default to 0, and the (int) casts truncate fractions. The name, price,
     * description, image, status, discount and creation time read here stay in locals and are not
     * set on the returned object.
     */
    public static GiftPackProductInfo fromJson(JsonObject object) {
        GiftPackProductInfo info = new GiftPackProductInfo();
        info.id = (int) object.getNum("id", 0);
        int productType = (int) object.getNum("productType", 0);
        String productUnitPrice = object.getString("unitPrice");

        info.guoCount = (int) object.getNum("guoCount", 0);
        info.extraGuoCount = (int) object.getNum("guoCountExtra", 0);
        String appstoreProductCode = object.getString("appstoreProductId");
        String productName = object.getString("productName");
        String productDescription = object.getString("productDescription");
        String productImgUrl = object.getString("productImgUrl");
        int productStatus = (int) object.getNum("status", 0);
        boolean isDiscount = object.getBool("isDiscount");
        String description = object.getString("discountDescription");
        String discount = object.getString("discount");
        int timeline = (int) object.getNum("createTime", 0);
        JsonArray couponList = object.getJsonArray("couponList");
        // A missing or empty couponList leaves coupons empty; otherwise each entry is cast to
        // JsonObject and parsed by CouponInfo.fromJson in array order.
        if (couponList != null && couponList.size() > 0) {
            int n = couponList.size();
            for (int i = 0; i < n; i++) {
                JsonObject coupon = (JsonObject) couponList.get(i);
                CouponInfo couponInfo = CouponInfo.fromJson(coupon);
                info.coupons.add(couponInfo);
            }
        }
        return info;
    }

}
