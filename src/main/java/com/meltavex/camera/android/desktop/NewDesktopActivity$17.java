/*
 * Broadcast receiver that finishes the desktop activity when it receives the
 * finish_desktop_activity action; any other action is ignored.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewDesktopActivity$17 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$17(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("finish_desktop_activity".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
