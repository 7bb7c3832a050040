/*
 * Broadcast receiver that, for every broadcast it gets, resets the red-bubble shown flag and then
 * refreshes the desktop's tab badges.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.profile.oct.RedBubbleUtil;

 class NewDesktopActivity$25 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$25(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The flag is reset before the refresh so that the badge update runs after the change.
        RedBubbleUtil.setBubbleShown(false);
        this.activity.updateTabBadges();
    }
}
