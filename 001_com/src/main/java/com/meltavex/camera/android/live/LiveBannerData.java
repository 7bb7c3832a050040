package com.meltavex.camera.android.live;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * Field values are expected to come from fromJson.
 */
public class LiveBannerData {
    private int bannerId;
    private String url;
    private String bannerUrl;
    private int tagId;
    private int liveRoomId;
    private int bannerType;
    private int roomPlayerId;

    /**
     * Returns null for null input rather than an empty banner.
     */
    private static LiveBannerData fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveBannerData data = new LiveBannerData();
        jsonObject.getNum("id");
        jsonObject.getString("url");
        jsonObject.getString("bannerUrl");
        jsonObject.getNum("tagId");
        jsonObject.getNum("liveRoomId");
        jsonObject.getNum("bannerType");
        jsonObject.getNum("roomPlayerId");
        return data;
    }
}
