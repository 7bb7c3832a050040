/*
 * Runs on the application handler with a successful head-URL response, stores the URL in the
 * dialog and loads it into the avatar view.
 */
package com.meltavex.camera.android.ui.reward;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class RewardMainDialog$4$1 implements Runnable {
    private RewardMainDialog$4 outer;
    private JsonObject object;

    RewardMainDialog$4$1(RewardMainDialog$4 o, JsonObject arg1) {
        outer = o;
        object = arg1;
    }

    @Override
    public void run() {
        JsonArray jsonArray = object.getJsonArray("url_list");
        String sourceUrl = "";
        // Each entry overwrites sourceUrl, so the last entry's user_urls.head_url wins; a missing
        // or empty url_list leaves it "" and loadImage receives an empty URL.
        if (jsonArray != null && jsonArray.size() > 0) {
            int length = jsonArray.size();
            for (int i = 0; i < length; i++) {
                JsonObject urlObj = (JsonObject) jsonArray.get(i);
                JsonObject sourceObj = urlObj.getJsonObject("user_urls");
                sourceUrl = sourceObj.getString("head_url");
            }
        }
        // headUrl is read later by the avatar click listener when opening the profile.
        outer.dialog.headUrl = sourceUrl;
        RewardMainDialog.loadImage(outer.view, sourceUrl);
    }
}
