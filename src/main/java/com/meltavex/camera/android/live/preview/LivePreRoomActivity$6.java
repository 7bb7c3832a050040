/*
 * Keeps the share sync checkbox and the stored setting in step: each change copies the checked
 * state into the activity's shareSyncEnabled and into SettingManager.
 */
package com.meltavex.camera.android.live.preview;

import android.widget.CompoundButton;

import com.meltavex.camera.android.settingManager.SettingManager;

class LivePreRoomActivity$6 implements CompoundButton.OnCheckedChangeListener {
    LivePreRoomActivity activity;

    LivePreRoomActivity$6(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.shareSyncEnabled = isChecked;
        SettingManager.getInstance().setShareSyncEnabled(isChecked);
    }
}
