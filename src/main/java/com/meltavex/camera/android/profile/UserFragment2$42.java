package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles the profile request.
 */
class UserFragment2$42 implements INetResponse {
    final UserFragment2 fragment;

    UserFragment2$42(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Parsing is posted to the UI thread, while the raw JSON is cached on this thread only for
        // the user's own profile.
        if (!Methods.noError(iNetRequest, jsonObject, false)) {
            this.fragment.runOnUiThread(new UserFragment2$42$1(this, jsonObject));
        } else {
            this.fragment.runOnUiThread(new UserFragment2$42$2(this, jsonObject));
            if (this.fragment.isSelf) {
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileBriefUser, String.valueOf(this.fragment.profileModel.uid), jsonObject);
            }
        }
        // The refresh is completed and isRefreshing is cleared for both results, so another
        // refresh can start even after an error; both on the UI thread, after the result.
        this.fragment.runOnUiThread(new UserFragment2$42$3(this));
    }
}
