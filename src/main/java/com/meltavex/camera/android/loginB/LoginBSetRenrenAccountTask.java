/*
 * A task run after a successful login. Off the main thread, it stores the current user's email and
 * session id as the default account through RenrenAccountManager and registers for push. Back on
 * the main thread, it clears the verify-code login flag, records the first start time, broadcasts
 * the login action with the user name and marks the login state. Only then does it notify the
 * optional callback. It reads the shared Variables fields, so these must already hold the new
 * account when execute is called.
 */
package com.meltavex.camera.android.loginB;

import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.R;
import android.os.AsyncTask;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.ThirdPushManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager$AccountInfo;

public class LoginBSetRenrenAccountTask extends AsyncTask<Void, Void, Void> {
    
        private Context                                 mContext;

        private LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask callback;
        
        public LoginBSetRenrenAccountTask(Context context, LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask callback) {
            
            this.mContext = context;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            
            RenrenAccountManager accountManager = new RenrenAccountManager(mContext, null); 
            RenrenAccountManager$AccountInfo mAccountInfo = new RenrenAccountManager$AccountInfo(Variables.userEmail, Variables.sessionId);
            accountManager.setDefaultAccount2(mAccountInfo); 
            ThirdPushManager.getInstance().register();
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            
            if (LoginStatusHelper.hasLoginWithVerifyCode()) {
                LoginStatusHelper.clearLoginFlag();
            }
            // Only a zero value is overwritten, so later logins keep the first recorded timestamp.
            if (Variables.startTime == 0) 
            {
                Variables.startTime = System.currentTimeMillis();
            }
            Intent intent = new Intent();
            intent.setAction(mContext.getResources().getString(R.string.loginfree_action_login));
            intent.putExtra("name", Variables.userEmail);
            mContext.sendBroadcast(intent);
            SettingManager.getInstance().setLoginState(true);
            
            // The callback runs last, so the listener sees the broadcast already sent and the
            // login state already saved.
            if (callback != null) {
                callback.onLoginSetComplete();
            }

            super.onPostExecute(result);
        }
    
}
