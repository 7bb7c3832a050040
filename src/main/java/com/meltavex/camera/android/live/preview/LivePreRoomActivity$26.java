/*
 * Click handler that makes the first of two views the selected one and the second unselected, then
 * records false through SettingManager's setFirstOptionSelected.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class LivePreRoomActivity$26 implements View.OnClickListener
{
    private LivePreRoomActivity activity;
    private View firstView;
    private View secondView;

    LivePreRoomActivity$26(LivePreRoomActivity livePreRoomActivity, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(View view) {
        // Acting only when the first view is not yet selected means repeated taps on it change
        // nothing and write the setting once per switch.
        if (!this.firstView.isSelected()) {
            this.firstView.setSelected(true);
            this.secondView.setSelected(false);
            SettingManager.getInstance().setFirstOptionSelected(false);
        }
    }
}
