/*
 * Turns on the bind-phone entry setting when a broadcast carries "is_show_bind_phone_enter" set to
 * true.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewsfeedContentFragment$5 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$5(NewsfeedContentFragment newsfeedContentFragment) {
    }

    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing extra counts as false, and this receiver only ever sets the
        // flag to true, never back.
        if (intent != null ? intent.getBooleanExtra("is_show_bind_phone_enter", false) : false) {
            SettingManager.getInstance().setShowBindPhoneEnter(true);
        }
    }
}
