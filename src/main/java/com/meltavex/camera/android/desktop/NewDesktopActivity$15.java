/*
 * Receiver that closes the desktop activity it was built with when the logout broadcast arrives,
 * by calling finish on that activity.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewDesktopActivity$15 extends BroadcastReceiver {
    /**
     * Must not be null, since onReceive calls finish on it without a check.
     */
    private NewDesktopActivity activity;

    NewDesktopActivity$15(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the logout broadcast triggers logout handling. Other actions are ignored.
        if ("com.meltavex.camera.android.broadcast_logout".equals(intent.getAction())) {
            // Only finishing happens here; no stored settings are changed.
            this.activity.finish();
        }
    }
}
