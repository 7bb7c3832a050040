package com.meltavex.renren_account_manager.authenticator;

/**
 * 系统帐号管理的认证器状态：已经发出登录界面的请求时为true，AuthActivity收到结果后清除。
 */
public class RenrenAccountAuthenticator {
    public static boolean loginIntentSent = false;
}
