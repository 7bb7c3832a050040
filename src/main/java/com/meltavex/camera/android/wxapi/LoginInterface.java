/*
 * Callbacks through which LoginUtils hands third-party login results back.
 */
package com.meltavex.camera.android.wxapi;

public interface LoginInterface {
    void onLoginResult(boolean needFillInfo);
    void fetchUserInfo();
    void finishLogin();
}
