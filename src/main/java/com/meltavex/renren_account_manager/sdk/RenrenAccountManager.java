package com.meltavex.renren_account_manager.sdk;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

/**
 * 账户管理器
 */
public class RenrenAccountManager {
    private static final String TAG = "[RenrenAccountManager]RenrenAccountManager";
    private boolean isFromAccountManager = false;  //标识位（是否从账户管理器进入）
    private boolean accountSetAsDefault = false;   //标识位
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;  //账户验证回调对象
    private Context mContext = null;               //上下文
    private String defaultAccountName = null;      //默认账户名称

    /**
     * A null context leaves every flag false. Only an intent with key_from_am_boolean set to true
     * marks the flow as started from the system account settings. Only then is the response kept
     * for setResultForAccountManager.
     */
    public RenrenAccountManager(Context context, Intent intent) {
        if (context != null) {
            mContext = context;  //上下文
            if (intent != null) {
                if (intent.getBooleanExtra("key_from_am_boolean", false)) {   //如果意图来自账户管理器
                    isFromAccountManager = true;  //来自账户管理器设置为真
                    accountSetAsDefault = false;   //设置为默认为假（未设置默认）
                    accountAuthenticatorResponse = intent.getParcelableExtra("accountAuthenticatorResponse");//从意图获取账户验证回调对象
                }
            }
        }
    }

    /**
     * True when at least one account of the camera account type exists on the device.
     */
    private boolean hasAccount() {
        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am.getAccountsByType("com.meltavex.camera_account_manager");
        if (accounts.length != 0) {
            return true;
        }
        return false;
    }

    private static void sendLoginBroadcast(Context context) {
        Intent intent = new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST");
        context.sendBroadcast(intent);
    }

    private static void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST");
        context.sendBroadcast(intent);
    }

    /**
     * Makes accountInfo the single device account of this type. Returns without change if the name
     * or password is empty. Exceptions are printed and swallowed, so callers never see a failure.
     */
    public final void setDefaultAccount2(RenrenAccountManager$AccountInfo accountInfo) {
        try {
            if (accountInfo == null ||   //如果账户信息为空或者名称为空或者密码为空不执行设置默认账户
                    TextUtils.isEmpty(accountInfo.name) ||
                    TextUtils.isEmpty(accountInfo.password)) {
                return;
            } else {
                boolean isAccountManagerCanNotAddAccountNow = false;
                AccountManager am = AccountManager.get(mContext);   //用户的账户管理者（获取用户账户的）
                // Accounts tagged account_can_be_removed are still being removed by
                // removeDefaultAccount. Poll every 200 ms until none is left before adding or
                // comparing.
                do {
                    Account systemAccounts[] = am.getAccountsByType("com.meltavex.camera_account_manager");
                    isAccountManagerCanNotAddAccountNow = false;
                    for (Account account : systemAccounts) {
                        if (am.getUserData(account, "account_can_be_removed") != null) {
                            isAccountManagerCanNotAddAccountNow = true;
                            break;
                        }
                    }
                    if (!isAccountManagerCanNotAddAccountNow) {
                        // With no account yet, add it, broadcast the login and record the name for
                        // setResultForAccountManager.
                        if(systemAccounts.length == 0) {
                            new StringBuilder().append("setDefaultAccount() is called, the account ").append(accountInfo.name).append(" is added");
                            boolean added = false;
                            try {
                                added = am.addAccountExplicitly(new Account(accountInfo.name, "com.meltavex.camera_account_manager"), accountInfo.password, null);
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            if (added) {
                                sendLoginBroadcast(mContext);
                                // 设置标志位，下面时候对登录成功的判断
                                accountSetAsDefault = true;
                                defaultAccountName = accountInfo.name;
                            }
                        } else {
                            // Only the first account is compared. The same name means only the
                            // password is replaced.
                            if (systemAccounts[0].name.equals(accountInfo.name)) {
                                new StringBuilder().append("setDefaultAccount() is called, the account ").append(accountInfo.name).append(" is changed password");
                                am.setPassword(systemAccounts[0], accountInfo.password); 
                                accountSetAsDefault = true;           
                                defaultAccountName = accountInfo.name;                             
                            } else {
                                new StringBuilder().append("setDefaultAccount() is called, current account is ").append(systemAccounts[0].name).append(", it will change to ").append(accountInfo.name);
                                // A different name starts removal of the current account, then
                                // recurses. The recursive call waits in the polling loop while the
                                // removal marker is still present.
                                removeDefaultAccount();
                                setDefaultAccount2(accountInfo);
                            }
                        }
                        break;
                    } else {
                        try {
                            Thread.sleep(200);// wait until the accounts being removed are gone
                        } catch (InterruptedException e) {
                        }
                    }
                } while (isAccountManagerCanNotAddAccountNow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags each account with account_can_be_removed before its asynchronous removal, so
     * setDefaultAccount2 can tell accounts that are being removed. Each removal gets its own
     * HandlerThread, and the callback quits it.
     */
    public final void removeDefaultAccount() {
        Account[] accounts = new Account[0];
        try {
            AccountManager am = AccountManager.get(mContext);
            accounts = am.getAccountsByType("com.meltavex.camera_account_manager");
            for(int index = 0; index <accounts.length; index ++) {
                Account account = accounts[index];
                am.setUserData(account, "account_can_be_removed", "");
                HandlerThread deleteCredentialsThread = new HandlerThread("deleteAccountThread");
                deleteCredentialsThread.start();
                Handler handler = new Handler(deleteCredentialsThread.getLooper());
                am.removeAccount(account, new RenrenAccountManager$1(this, account, deleteCredentialsThread), handler);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // The logout broadcast goes out whenever accounts were found, even if a later removal call
        // threw.
        if(accounts.length > 0) {
            sendLogoutBroadcast(mContext);
        }
    }

    /**
     * Answers the account manager only when the flow started there. If an account was set, it
     * returns the account name and type. Otherwise it reports error code 4
     * (AccountManager.ERROR_CODE_CANCELED).
     */
    public final void setResultForAccountManager() {
        if (isFromAccountManager && accountAuthenticatorResponse != null) {        //表示从账号管理者登录并且回调不为空
            Bundle result = new Bundle();
            if (accountSetAsDefault) {
                new StringBuilder().append("setResultForAM() is called in ok mode for account(").append(defaultAccountName).append(")");
                result.putString(AccountManager.KEY_ACCOUNT_NAME, defaultAccountName);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.meltavex.camera_account_manager");
                accountAuthenticatorResponse.onResult(result);
            } else {
                accountAuthenticatorResponse.onError(4, "user cancels the step to add/verify account for RenrenAccountManager");
            }
        }
    }
}
