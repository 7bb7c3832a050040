/*
 * Handles the response that decides whether the visitor list is requested. On success, the
 * "content" string is passed to a runnable on the UI thread, which requests the visitor list
 * unless content is exactly "1". Error responses do nothing.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$19 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$19(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject o = (JsonObject) response;
        if (Methods.noError(request, o)) {
            final String content = o.getString("content");
            fragment.runOnUiThread(new UserGroupsFragment2015$19$1(this, content));
        }
    }
}
