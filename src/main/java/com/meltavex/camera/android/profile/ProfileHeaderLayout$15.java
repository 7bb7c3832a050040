/*
 * Response handler for the head URL request, stored as the layout's headUrlResponse. It walks from
 * url_list to that list's first entry, then to the entry's user_urls object and its main_url. It
 * posts ProfileHeaderLayout$15$1 with the URL only when the URL is non-empty.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileHeaderLayout$15 implements INetResponse {
    final ProfileHeaderLayout layout;

    ProfileHeaderLayout$15(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject jsonObject = (JsonObject) value;
        // A reply that Methods.noError rejects leaves the current head untouched.
        if (Methods.noError(request, jsonObject)) {
            JsonArray urllist = jsonObject.getJsonArray("url_list");
            if (urllist != null) {
                // Only the first list entry is read; any later entries are ignored.
                JsonObject userInfo = (JsonObject) urllist.get(0);
                if (userInfo != null) {
                    JsonObject userUrls = userInfo.getJsonObject("user_urls");
                    final String headUrlResult = userUrls.getString("main_url");
                    if (!TextUtils.isEmpty(headUrlResult)) {
                        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$15$1(this, headUrlResult));
                    }
                }
            }
        }
    }
}
