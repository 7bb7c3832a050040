/*
 * Handles the medal-list response. When there is no error and honor_medal_list is non-empty, it
 * replaces the owner's honorList with the parsed models and posts showHonors to the application
 * handler. An empty or missing array leaves the old list and the view untouched.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileViewStubUtils$3 implements INetResponse {
    final ProfileViewStubUtils owner;

    ProfileViewStubUtils$3(ProfileViewStubUtils profileViewStubUtils) {
       owner = profileViewStubUtils;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonResult = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonResult)) {
            JsonArray honorListJson = jsonResult.getJsonArray("honor_medal_list");
            // The clear happens only after a non-empty array is confirmed, so a response with no
            // medals never wipes out medals already shown.
            if (honorListJson != null && honorListJson.size() != 0) {
                if (owner.honorList != null) {
                    owner.honorList.clear();
                }
                JsonObject[] objects = new JsonObject[honorListJson.size()];
                honorListJson.copyInto(objects);
                for (int i = 0; i < objects.length; i++) {
                    JsonObject object = objects[i];
                    // Null entries and models that fromJson rejects are skipped, so the list can
                    // end up shorter than the array.
                    if (object == null) {
                        continue;
                    }
                    ProfileHonorModel honor = ProfileHonorModel.fromJson(object, 1);
                    if (honor != null) {
                        owner.honorList.add(honor);
                    }
                }
                // Rendering is posted rather than called directly, so the views are touched on the
                // handler's thread.
                RenrenApplication.getApplicationHandler().post(new ProfileViewStubUtils$3$1(this));
            }
        }
    }
}
