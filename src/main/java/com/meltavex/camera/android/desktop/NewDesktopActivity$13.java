/*
 * Close-button handler that cancels the video queue notification, finishes the desktop activity
 * and records that the desktop is no longer showing.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.video.VideoQueueHelper;

class NewDesktopActivity$13 implements View.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$13(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The null is cast to Integer to select the Integer-typed overload of cancelNotification.
        VideoQueueHelper.getInstance().cancelNotification((Integer) null);
        this.activity.finish();
        SettingManager.getInstance().setDesktopShowing(false);
    }
}
