/*
 * Holds one banner entry read from a JSON object. The fromJson method returns null for null input;
 * otherwise it copies the two URL strings and the five numeric fields, each cast to int, into a
 * new instance.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveBannerData {
    private int bannerId;
    private String url;
    private String bannerUrl;
    private int tagId;
    private int liveRoomId;
    private int bannerType;
    private int roomPlayerId;

    private static LiveBannerData fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveBannerData data = new LiveBannerData();
        // The cast to int keeps only the low 32 bits of whatever number getNum returns.
        data.bannerId = (int) jsonObject.getNum("id");
        data.url = jsonObject.getString("url");
        data.bannerUrl = jsonObject.getString("bannerUrl");
        data.tagId = (int) jsonObject.getNum("tagId");
        data.liveRoomId = (int) jsonObject.getNum("liveRoomId");
        data.bannerType = (int) jsonObject.getNum("bannerType");
        data.roomPlayerId = (int) jsonObject.getNum("roomPlayerId");
        return data;
    }
}
