/*
 * Network callback for the photographer-list request. On success with a non-empty
 * photographer_list, it builds a PhotographerMoudle from the first entry and its nested photo
 * list, then posts UserFragment2$32$1 to the UI thread. In any other case it posts
 * UserFragment2$32$2 with error_msg. Parsing runs on the calling thread, and this class touches
 * views only through the posted runnables.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.profile.photographerPlan.PhotographerMoudle;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$32 implements INetResponse {
    final UserFragment2 fragment;

    UserFragment2$32(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        int i = 0;
        JsonObject jsonObject = (JsonObject) jsonValue;
        // An empty photographer_list counts as a failure and goes to the error_msg branch below.
        if (Methods.noError(iNetRequest, jsonObject, false) && jsonObject.getJsonArray("photographer_list").size() > 0) {
            PhotographerMoudle photographerMoudle = new PhotographerMoudle();
            // count is the server total, narrowed to int; only entry 0 of the list is turned into
            // the model.
            int num = (int) jsonObject.getNum("count");
            JsonObject photographerJson = (JsonObject) jsonObject.getJsonArray("photographer_list").get(0);
            photographerMoudle.head_url = photographerJson.getString("head_url");
            photographerMoudle.name = photographerJson.getString("photographer_name");
            photographerMoudle.description = photographerJson.getString("description");
            photographerMoudle.photographerId = photographerJson.getNum("photographer_id");
            photographerJson.getNum("has_followed");
            JsonArray jsonArray = photographerJson.getJsonObject("photo_list").getJsonArray("photo_list");
            // Each photo adds one item to each of four parallel lists, so index k in originalUrls,
            // mainUrls, userIds and photoIds always refers to the same photo.
            while (true) {
                int i2 = i;
                if (i2 >= jsonArray.size()) {
                    break;
                }
                photographerMoudle.originalUrls.add(((JsonObject) jsonArray.get(i2)).getString("img_origin"));
                // Removes the fixed segment from each main URL, e.g. "x/p/m3w200h200q85lt_a.jpg"
                // becomes "xa.jpg".
                photographerMoudle.mainUrls.add(((JsonObject) jsonArray.get(i2)).getString("img_main").replace("/p/m3w200h200q85lt_", ""));
                photographerMoudle.userIds.add(Long.valueOf(((JsonObject) jsonArray.get(i2)).getNum("user_id")));
                photographerMoudle.photoIds.add(Long.valueOf(((JsonObject) jsonArray.get(i2)).getNum("id")));
                i = i2 + 1;
            }
            this.fragment.runOnUiThread(new UserFragment2$32$1(this, num, photographerMoudle));
            return;
        }
        // The error text is read here and shown by the UI-thread runnable.
        final String string = jsonObject.getString("error_msg");
        this.fragment.runOnUiThread(new UserFragment2$32$2(this, string));
    }
}
