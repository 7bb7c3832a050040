/*
 * Parses one banner entry from JSON. Name, image URL, link and chartId are stored; chartId is
 * narrowed to int. The click handler uses link when it is non-empty and otherwise uses chartId and
 * name.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.utils.json.JsonObject;

public class PhotoStampLibraryFragment$StampLibraryBannerData {
    String name;
    String imageUrl;
    private String content;
    private String title;
    private int width;
    private int height;
    String link;
    int chartId;

    public static PhotoStampLibraryFragment$StampLibraryBannerData fromJson(JsonObject json) {
        // A null entry yields null rather than an empty object.
        if (json == null) {
            return null;
        }
        PhotoStampLibraryFragment$StampLibraryBannerData data = new PhotoStampLibraryFragment$StampLibraryBannerData();
        data.name = json.getString("name");
        data.imageUrl = json.getString("imgurl");
        json.getString("content");
        json.getString("title");
        json.getNum("width");
        json.getNum("height");
        data.link = json.getString("link");
        data.chartId = (int) json.getNum("chartId");
        return data;
    }
}
