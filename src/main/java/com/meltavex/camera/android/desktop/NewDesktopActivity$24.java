/*
 * Broadcast receiver kept by the desktop activity that reacts to message-count update broadcasts
 * by refreshing the activity's tab badges.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

 class NewDesktopActivity$24 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$24(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo("DesktopActivityLog", "onReceive ");
        // The constant is the receiver of equals, so a null action gives false instead of
        // throwing, and every other action is ignored.
        if ("com.meltavex.camera.android.update_message_count".equals(intent.getAction())) {
            // A missing type extra defaults to -1, which falls to the default branch and returns,
            // so only type 0 leads to a badge refresh.
            switch (intent.getIntExtra("extra_int_update_message_type", -1)) {
                case 0:
                    intent.getIntExtra("notify_news_count", SettingManager.getInstance().getUserIntThree());
                    intent.getIntExtra("reward_news_count", SettingManager.getInstance().getUserIntFour());
                    this.activity.updateTabBadges();
                    return;
                default:
                    return;
            }
        }
    }
}
