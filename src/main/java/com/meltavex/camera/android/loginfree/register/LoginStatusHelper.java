/*
 * Keeps the login verification code in shared preferences under a single key. A non-empty stored
 * value means the user signed in with a code. The fragment sends that code in place of the old
 * password and clears it after a successful change.
 */
package com.meltavex.camera.android.loginfree.register;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.SharedPrefHelper;

public final class LoginStatusHelper {
    private static String loginFlagKey = "has_login_with_verify_code";
    
    public static void clearLoginFlag() {
        SharedPrefHelper.remove2(loginFlagKey);
    }
    
    /** 是否使用了验证码完成了登录（表示用户登录时使用的密码为初始密码） */
    public static boolean hasLoginWithVerifyCode() {
        // An absent value and an empty string both count as no code login.
        return TextUtils.isEmpty(SharedPrefHelper.getStringOrNull(loginFlagKey)) == false;
    }
    
    public static String getLoginVerifyCode() {
        return SharedPrefHelper.getStringOrNull(loginFlagKey);
    }
    
    /** 保存登录时使用的验证码 */
    public static void setLoginVerifyCode(String verifyCode) {
        // The stored code doubles as the flag that hasLoginWithVerifyCode reads.
        SharedPrefHelper.putString2(loginFlagKey, verifyCode);
    }
}
