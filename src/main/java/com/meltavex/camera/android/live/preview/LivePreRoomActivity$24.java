/*
 * Click handler for the view that turns hardware encoding on. Selecting it clears its paired view
 * and saves true, so the two views act as one choice.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class LivePreRoomActivity$24 implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private View trueView;
    private View falseView;

    LivePreRoomActivity$24(LivePreRoomActivity activity, View view, View falseView) {
        this.trueView = view;
        this.falseView = falseView;
    }

    @Override
    public void onClick(View v) {
        // A click on the view that is already selected does nothing, so the setting is written
        // only when the choice changes.
        if (!trueView.isSelected()) {
            trueView.setSelected(true);
            falseView.setSelected(false);
            SettingManager.getInstance().setHardwareEncode(true);
        }
    }
}
