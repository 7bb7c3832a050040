/*
 * Callbacks for the stages of a login: start, success, cancel and error.
 */
package com.meltavex.platform.sso.listener;

public interface LoginListener {

    void onLoginStart();

    void onLoginSuccess();

    void onLoginCancel();

    /**
     * 登陆失败
     */
    void onLoginError();
}
