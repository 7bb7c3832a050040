/*
 * Broadcast receiver that takes third-party login credentials from the intent and sends a
 * reauthorization request, whose reply is handled by NewDesktopActivity$18$1.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.service.ServiceProvider;

class NewDesktopActivity$18 extends BroadcastReceiver {
    final NewDesktopActivity activity;

    NewDesktopActivity$18(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No action check is made, so each broadcast delivered to this receiver sends a request;
        // missing string extras arrive as null and are passed on.
        String stringExtra = intent.getStringExtra("openid");
        String stringExtra2 = intent.getStringExtra("third_token");
        // login_type defaults to -1 when the extra is missing.
        int intExtra = intent.getIntExtra("login_type", -1);
        new StringBuilder("openId = ").append(stringExtra);
        new StringBuilder("third_token = ").append(stringExtra2);
        new StringBuilder("loginType = ").append(intExtra);
        ServiceProvider.reauthorize(false, new NewDesktopActivity$18$1(this, stringExtra, intExtra, stringExtra2), stringExtra, stringExtra2, intExtra, "YOUR_WECHAT_APP_ID");
    }
}
