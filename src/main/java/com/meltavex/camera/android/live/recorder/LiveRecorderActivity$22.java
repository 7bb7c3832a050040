/*
 * Click listener for the guess panel toggle. It flips the guess view between shown and hidden, and
 * keeps the toggle's selected state, background, access$7900 flag and the comment margin in step
 * with it.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class LiveRecorderActivity$22 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$22(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        // guessView is read right after this call, so it must be non-null once access$7700
        // returns.
        if (this.device.guessView == null) {
            LiveRecorderActivity.access$7700(this.device, false);
        }
        // When the panel is visible (0), it is hidden with comment margin 8; otherwise it is shown
        // with margin 0. Each branch sets its own background and passes the matching flag to
        // access$7900.
        if (this.device.guessView.getVisibility() == 0) {
            this.device.guessView.setVisibility(View.GONE);
            LiveRecorderActivity.access$7900(this.device, false);
            this.device.filterToggle.setSelected(false);
            this.device.filterToggle.setBackgroundResource(2130840422);
            this.device.updateCommentMargin(8);
        } else {
            this.device.guessView.setVisibility(View.VISIBLE);
            this.device.filterToggle.setBackgroundResource(2130838224);
            LiveRecorderActivity.access$7900(this.device, true);
            this.device.filterToggle.setSelected(true);
            this.device.updateCommentMargin(0);
        }
        // The guide check runs after either branch, so the dialog can appear on hiding as well as
        // on showing.
        if (SettingManager.getInstance().shouldShowGuessGuide()) {
            this.device.guessHelper.showGuideDialog();
        }
    }
}
