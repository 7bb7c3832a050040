/*
 * Builds a banner record (image address, jump address, title) from a parsed JSON object. It
 * accepts either snake_case or camelCase key names for the image and jump fields.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverBannerData {
    public String imageUrl;
    public String jumpUrl;
    public String title;

    /**
     * Returns null for null input. A missing key leaves its field null. When both spellings are
     * present, the snake_case key wins because it is checked first.
     */
    public static DiscoverBannerData fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DiscoverBannerData discoverBannerData = new DiscoverBannerData();
        if (jsonObject.containsKey("img_url")) {
            discoverBannerData.imageUrl = jsonObject.getString("img_url");
        } else if (jsonObject.containsKey("bannerUrl")) {
            discoverBannerData.imageUrl = jsonObject.getString("bannerUrl");
        }
        if (jsonObject.containsKey("jump_url")) {
            discoverBannerData.jumpUrl = jsonObject.getString("jump_url");
        } else if (jsonObject.containsKey("jumpUrl")) {
            discoverBannerData.jumpUrl = jsonObject.getString("jumpUrl");
        }
        if (jsonObject.containsKey("title")) {
            discoverBannerData.title = jsonObject.getString("title");
            return discoverBannerData;
        }
        return discoverBannerData;
    }
}
