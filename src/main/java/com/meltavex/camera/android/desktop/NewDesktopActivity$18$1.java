/*
 * Network callback for the reauthorization request. It keeps the credentials the request was sent
 * with, so a later bind warning can reuse them. Success and failure each hand their follow-up to
 * the UI thread, because both paths touch the activity's dialogs.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$18$1 extends INetResponseWrapper {
    final String openId;
    final int loginType;
    final String thirdToken;
    final NewDesktopActivity$18 receiver;

    NewDesktopActivity$18$1(NewDesktopActivity$18 authReceiver, String openId, int loginType, String thirdToken) {
        this.receiver = authReceiver;
        this.openId = openId;
        this.loginType = loginType;
        this.thirdToken = thirdToken;
    }

    @Override // com.meltavex.camera.net.INetResponseWrapper
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        new StringBuilder("重新授权更新结果 = ").append(jsonObject.toJsonString());
        // The result code is read before the error check but is only used if the check passes;
        // with an error, nothing is posted.
        int i = (int) jsonObject.getNum("result");
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            this.receiver.activity.runOnUiThread(new NewDesktopActivity$18$1$1(this, i));
        }
    }

    @Override // com.meltavex.camera.net.INetResponseWrapper
    public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
        // The base class's failure handling runs first, and then the dialog is dismissed on the UI
        // thread.
        super.onFailure(iNetRequest, jsonValue);
        this.receiver.activity.runOnUiThread(new NewDesktopActivity$18$1$2(this));
    }
}
