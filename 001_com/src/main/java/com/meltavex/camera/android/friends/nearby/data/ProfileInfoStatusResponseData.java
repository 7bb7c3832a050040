package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class ProfileInfoStatusResponseData {
    private long id;
    private String content;
    private long time;
    private int commentCount;

    /**
     * id, content and time are looked up unconditionally. Only comment_count is checked with
     * containsKey first.
     */
    private static ProfileInfoStatusResponseData parse(JsonObject jsonObject) {
        ProfileInfoStatusResponseData statusResponseData = new ProfileInfoStatusResponseData();
        jsonObject.getNum("id");
        jsonObject.getString("content");
        jsonObject.getNum("time");
        if (jsonObject.containsKey("comment_count")) {
            jsonObject.getNum("comment_count");
        }
        return statusResponseData;
    }
}
