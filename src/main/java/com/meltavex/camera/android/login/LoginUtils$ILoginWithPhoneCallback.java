/*
 * Callback contract for phone-number login: start, preparation, success, failure with uid, session
 * key and ticket, request errors, and login-type changes.
 */
package com.meltavex.camera.android.login;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

public interface LoginUtils$ILoginWithPhoneCallback {
    public void onLoginStart();

    public void onLoginPrepared();

    public void onLoginSuccess();

    public void onLoginFailed(long uid, String session_key, String ticket);

    public void onRequestFailed(INetRequest request, JsonValue response);

    public void onLoginTypeChanged(int type);
}
