/*
 * Callbacks that LoginDialog uses to tell its owner about a cancel, a login with the user's email,
 * a failed request or a failure code.
 */
package com.meltavex.camera.android.login;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

public interface LoginDialog$ILoginDialogLoginCallBack {
    public void onLoginCancel();
    public void onNetResponse(INetRequest request,JsonValue response);
    public void onUserLogin(String name);
    public void onLoginCode(int errorCode);
}
