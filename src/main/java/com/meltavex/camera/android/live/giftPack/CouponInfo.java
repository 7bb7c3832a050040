/*
 * Holds a coupon's count and picture URL, read from JSON by fromJson, and is Serializable so it
 * can be passed between components.
 */
package com.meltavex.camera.android.live.giftPack;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponInfo implements Serializable {

  public int count;
  public String picUrl;
  
  /**
   * json转换CouponInfo
   */
  public static CouponInfo fromJson(JsonObject json) {
    CouponInfo result = new CouponInfo();
    // A missing "count" gives 0. The long from getNum is narrowed to int.
    result.count = (int) json.getNum("count", 0L);
    result.picUrl = json.getString("picUrl");
    return result;
  }
}
