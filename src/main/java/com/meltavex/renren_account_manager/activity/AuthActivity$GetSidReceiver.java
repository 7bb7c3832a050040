/*
 * Listens for a broadcast that carries a sid. It stores the sid in the account's user data under
 * "sid" and starts a token request unless one is still running; any other broadcast closes the
 * activity.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class AuthActivity$GetSidReceiver extends BroadcastReceiver {
    private AuthActivity authActivity;

    AuthActivity$GetSidReceiver(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getBooleanExtra("isGetSid", false)) {
            authActivity.sid = intent.getStringExtra("sid");

            // 保存 sid
            AccountManager manager = AccountManager.get(authActivity);
            manager.setUserData(authActivity.mAccount, "sid", authActivity.sid);

            // Starting a task only when none exists or the last one has finished keeps a single
            // token request in flight.
            if(authActivity.getAuthTokenTask == null || authActivity.getAuthTokenTask.getStatus() == AsyncTask.Status.FINISHED){
                authActivity.getAuthTokenTask = new AuthActivity$GetAuthTokenTask(authActivity);
                authActivity.getAuthTokenTask.execute();
            }
        }else{
            // A null intent, or one without isGetSid set to true, ends the whole flow.
            authActivity.finish();
        }
    }
}
