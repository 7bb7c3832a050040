/*
 * Registered for BOUND_ACCOUNT_ACTION. It receives the openid, token and login type of an account
 * the user has just authorised, then starts the third-party login that binds it;
 * BindAccountFragment$7$1 handles the outcome.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;

class BindAccountFragment$7 extends BroadcastReceiver {
    final BindAccountFragment fragment;

    BindAccountFragment$7(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent keeps the values from the previous broadcast; a missing login_type extra
        // becomes -1.
        if (intent != null) {
            fragment.openId = intent.getStringExtra("openid");
            fragment.thirdToken = intent.getStringExtra("third_token");
            fragment.loginType = intent.getIntExtra("login_type", -1);
        }
        if (fragment.loginType != -1 && !TextUtils.isEmpty(fragment.openId) && !TextUtils.isEmpty(fragment.thirdToken)) {
            // Lets only one login run per attempt, until onAccountClick resets the flag.
            if (fragment.loginStarted) {
                return;
            }
            fragment.loginStarted = true;
            ServiceProvider.thirdLogin(new BindAccountFragment$7$1(this), false, fragment.openId, fragment.loginType, fragment.thirdToken, null, null,
                    null);
        }
    }
}
