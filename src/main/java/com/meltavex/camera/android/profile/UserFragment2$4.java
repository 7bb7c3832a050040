/*
 * Network callback that takes the main head URL from user_urls of the first url_list entry. If
 * that URL is non-empty, it posts UserFragment2$4$1 to the host activity's UI thread to apply it.
 * An error, a missing url_list or a null first entry ends the call without any change.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$4 implements INetResponse {
    final UserFragment2 fragment;

    UserFragment2$4(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            String string;
            JsonArray jsonArray = jsonObject.getJsonArray("url_list");
            if (jsonArray != null) {
                JsonObject jsonObject2 = (JsonObject) jsonArray.get(0);
                if (jsonObject2 != null) {
                    // The value read is url_list[0].user_urls.main_url.
                    string = jsonObject2.getJsonObject("user_urls").getString("main_url");
                    // A null or empty URL is dropped, so the current head URL stays.
                    if (!TextUtils.isEmpty(string)) {
                        this.fragment.getHostActivity().runOnUiThread(new UserFragment2$4$1(this, string));
                    }
                }
            }
        }
    }
}
