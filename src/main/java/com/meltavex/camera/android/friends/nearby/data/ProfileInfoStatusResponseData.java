/*
 * Builds one status record from a JSON object: parse fills a new instance field by field and
 * returns it, with no state shared between calls.
 */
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
        statusResponseData.id = jsonObject.getNum("id");
        statusResponseData.content = jsonObject.getString("content");
        statusResponseData.time = jsonObject.getNum("time");
        // When comment_count is absent, commentCount keeps its int default of 0, so a missing
        // count and an explicit 0 look the same afterwards.
        if (jsonObject.containsKey("comment_count")) {
            statusResponseData.commentCount = (int) jsonObject.getNum("comment_count");
        }
        return statusResponseData;
    }
}
