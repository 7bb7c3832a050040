/*
 * Runnable for the UI thread that checks the response with Methods.noError and, on success, parses
 * it into the fragment's profileModel as page info; a failure with a body toasts error_msg, and a
 * null body is ignored.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$43$1 implements Runnable {
    private INetRequest request;
    private JsonValue value;
    private UserFragment2$43 outer;

    UserFragment2$43$1(UserFragment2$43 userFragment2$43, JsonValue jsonValue, INetRequest iNetRequest) {
        this.outer = userFragment2$43;
        this.value = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        JsonObject jsonObject = (JsonObject) this.value;
        if (Methods.noError(this.request, jsonObject)) {
            ProfileDataHelper.parsePageInfo(jsonObject, this.outer.fragment.profileModel);
        } else if (jsonObject != null) {
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
