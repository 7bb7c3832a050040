/*
 * Builds GiftChampionInfo records, one per user and gift, from four sources: the champion list in
 * a feed response, a single gift message, a rank-list item, and a LiveGift sent by the current
 * user. Each static factory reads its own set of JSON keys, so any field a source lacks keeps its
 * Java default of 0 or null. Only fromJsonObject and parseList can return null. Instances share no
 * state; fromLiveGift takes the current user's identity from the static fields of Variables.
 */
package com.meltavex.camera.android.gift.model;

import android.text.TextUtils;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GiftChampionInfo {
    public String userName;
    public String head_url;
    public int totalTokens;
    public long user_id;
    public int giftTotalCount;
    public String giftPicUrl;
    public String giftName;
    public int giftPrice;
    private int selfStar;
    private int starTotal;
    private int giftId;
    private String giftActUrl;

    /**
     * Returns null only for a null object. Otherwise every field comes from the feed keys, with
     * the long values narrowed to int.
     */
    private static GiftChampionInfo fromJsonObject(JsonObject object) {
        if (object == null)
            return null;
        new StringBuilder("parseList: ").append(object.toJsonString());
        GiftChampionInfo result = new GiftChampionInfo();

        result.user_id = object.getNum("user_id");
        result.userName = object.getString("userName");
        result.starTotal = (int) object.getNum("star_total");
        result.selfStar = (int) object.getNum("self_star");
        result.head_url = object.getString("head_url");
        result.totalTokens = (int) object.getNum("tokensTotal");
        result.giftName = object.getString("giftName");
        result.giftPicUrl = object.getString("giftPicUrl");
        result.giftActUrl = object.getString("giftActUrl");
        result.giftId = (int) object.getNum("giftId");
        String giftPriceStr = object.getString("giftPrice");
        // An empty or null giftPrice string becomes -1, so parseInt gives -1 instead of throwing;
        // a non-numeric string still throws NumberFormatException.
        if (TextUtils.isEmpty(giftPriceStr))
            giftPriceStr = "-1";
        result.giftPrice = Integer.parseInt(giftPriceStr);
        result.giftTotalCount = (int) object.getNum("giftTotalCount");

        return result;
    }

    /**
     * The object must not be null. Returns null when feedGiftChampionInfoBean or its
     * championInfoUserInfoList is missing, an empty list when the array is empty, and otherwise
     * one record per non-null element, in array order.
     */
    public static List<GiftChampionInfo> parseList(JsonObject object) {
        JsonObject bean = object.getJsonObject("feedGiftChampionInfoBean");
        JsonArray jsonArray = bean == null ? null : bean.getJsonArray("championInfoUserInfoList");
        if (jsonArray == null)
            return null;
        List<GiftChampionInfo> result = new ArrayList<GiftChampionInfo>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonValue value = jsonArray.get(i);
            if (value == null){
                continue;
            }
            // Any non-null element that is not a JSON object throws ClassCastException here.
            JsonObject jsonObject = (JsonObject) value;
            GiftChampionInfo item = GiftChampionInfo.fromJsonObject(jsonObject);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The sender fields come from fromUserId, formUserName and the main_url of fromUserImgUrl,
     * while starTotal, selfStar and totalTokens stay 0.
     */
    public static GiftChampionInfo parseFromGiftMessage(JsonObject object) {
        GiftChampionInfo result = new GiftChampionInfo();
        result.user_id = object.getNum("fromUserId");
        result.userName = object.getString("formUserName");
        JsonObject imgObj = object.getJsonObject("fromUserImgUrl");
        // A missing fromUserImgUrl object gives an empty head URL rather than null.
        result.head_url = imgObj == null ? "" : imgObj.getString("main_url");
        result.giftId = (int) object.getNum("giftId");
        result.giftName = object.getString("giftName");
        result.giftPicUrl = object.getString("giftPicUrl");
        result.giftActUrl = object.getString("giftActUrl");
        int starToPlus = (int) object.getNum("star");
        String giftPriceStr = object.getString("giftPrice");
        if (TextUtils.isEmpty(giftPriceStr))
            giftPriceStr = "-1";
        result.giftPrice = Integer.parseInt(giftPriceStr);
        result.giftTotalCount = (int) object.getNum("giftTotalCount");
        return result;
    }

    /**
     * Rank items carry star_total but no self-star or token keys, so selfStar and totalTokens stay
     * 0.
     */
    public static GiftChampionInfo parseFromRankItem(JsonObject object) {
        GiftChampionInfo result = new GiftChampionInfo();
        result.user_id = object.getNum("user_id");
        result.starTotal = (int) object.getNum("star_total");
        result.userName = object.getString("userName");
        result.head_url = object.getString("head_url");
        result.giftId = (int) object.getNum("giftId");
        result.giftName = object.getString("giftName");
        result.giftActUrl = object.getString("giftActUrl");
        String giftPriceStr = object.getString("giftPrice");
        if (TextUtils.isEmpty(giftPriceStr))
            giftPriceStr = "-1";
        result.giftPrice = Integer.parseInt(giftPriceStr);
        result.giftTotalCount = (int) object.getNum("giftTotalCount");
        result.giftPicUrl = object.getString("giftPicUrl");
        return result;
    }

    /**
     * Builds the record for a gift the current user has just sent: identity comes from Variables,
     * gift data from the LiveGift, and giftTotalCount stays 0.
     */
    public static GiftChampionInfo fromLiveGift(LiveGift gift) {
        GiftChampionInfo result = new GiftChampionInfo();
        result.user_id = Variables.user_id;
        result.userName = Variables.user_name;
        result.head_url = Variables.head_url;
        result.giftId = gift.giftId;
        result.giftName = gift.giftName;
        result.giftPicUrl = gift.picUrl;
        result.giftActUrl = gift.actUrl;
        result.giftPrice = gift.price;
        int giftTotalPrice = gift.star;
        // Both star counts start at the gift's star value; for example, a gift with star 50 gives
        // selfStar 50 and starTotal 50.
        result.selfStar = result.starTotal = giftTotalPrice;
        return result;
    }
}
