/*
 * Click listener that opens the third-party login entry activity as a re-authorization. It sets
 * the third-login extra, login type 2 and the re-authorize flag, and keeps the desktop in the back
 * stack.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.wxapi.WXEntryActivity;

 class NewDesktopActivity$36 implements View.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$36(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", 2);
        intent.putExtra("is_re_authorize", true);
        this.activity.startActivity(intent);
    }
}
