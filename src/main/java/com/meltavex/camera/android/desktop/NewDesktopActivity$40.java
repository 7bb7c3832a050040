/*
 * Handles the re-authorization check response by posting a runnable that shows the
 * re-authorization dialog on the UI thread when the check passes.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

 class NewDesktopActivity$40 extends INetResponseWrapper {
    final NewDesktopActivity activity;

    NewDesktopActivity$40(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.net.INetResponseWrapper
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        new StringBuilder("微信重新授权返回：").append(jsonObject.toJsonString());
        // Both conditions must hold. The result is read as a number and cast to int, so 1.0
        // qualifies, while 0 or any other value shows nothing.
        if (Methods.noError(iNetRequest, jsonObject, false) && ((int) jsonObject.getNum("result")) == 1) {
            this.activity.runOnUiThread(new NewDesktopActivity$40$1(this));
        }
    }
}
