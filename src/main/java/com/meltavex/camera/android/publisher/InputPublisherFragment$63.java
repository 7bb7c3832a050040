/*
 * Receives third-party login results. For a broadcast that has an action, it starts the
 * after-login task on the UI thread, marks third-party login in settings and calls checkLogin with
 * the request code that matches login_type.
 */
package com.meltavex.camera.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;

class InputPublisherFragment$63 extends BroadcastReceiver {
    final InputPublisherFragment fragment;

    InputPublisherFragment$63(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            // login_type defaults to -1 when missing. That value matches no branch, so checkLogin
            // is skipped while the task still runs and the flag is still set.
            int logintype = intent.getIntExtra("login_type", -1);
            new StringBuilder("logintype").append(logintype);
            this.fragment.getHostActivity().runOnUiThread(new InputPublisherFragment$63$1(this));
            SettingManager.getInstance().setThirdLogin(true);
            // Types 2, 3 and 1 map to codes 110, 109 and 112, which $61 turns into the Wx, Weibo
            // and other buttons.
            if (logintype == 2) {
                this.fragment.checkLogin(InputPublisherActivity.REQUEST_CODE_110);
            } else if (logintype == 3) {
                this.fragment.checkLogin(InputPublisherActivity.REQUEST_CODE_109);
            } else if (logintype == 1) {
                this.fragment.checkLogin(InputPublisherActivity.REQUEST_CODE_112);
            }
        }
    }
}
