/*
 * Callbacks for the sign-in info request: onSignInInfo gets a parsed SignInInfo, and
 * onSignInInfoError gets the raw JSON response.
 */
package com.meltavex.camera.android.newuser.listener;

import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 获得签到的基本信息的监听器
 */
public interface OnGetSignInInfoListener {
    public void onSignInInfo(final SignInInfo info);

    public void onSignInInfoError(final JsonObject json);
}
