/*
 * Extracts a head image url from a reply and hands it to the fragment; BaseCommentFragment$19
 * posts it to the application handler.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class BaseCommentFragment$19$1 implements Runnable {
    private JsonObject json;
    private BaseCommentFragment$19 netResponse;

    BaseCommentFragment$19$1(BaseCommentFragment$19 baseCommentFragment_19, JsonObject jsonObject) {
        this.netResponse = baseCommentFragment_19;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        // Stays "" when "url_list" is missing or empty, and setHeadUrl is still called with that
        // empty string.
        String url = "";
        JsonArray jsonArray = this.json.getJsonArray("url_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            int length = jsonArray.size();
            // the last entry's tiny url wins
            for (int i = 0; i < length; i++) {
                // Each entry must hold a "user_urls" object that has a "tiny_url" string.
                url = ((JsonObject) jsonArray.get(i)).getJsonObject("user_urls").getString("tiny_url");
            }
        }
        this.netResponse.fragment.setHeadUrl(url);
    }
}
