/*
 * Click handler for the view that turns hardware encoding off. It mirrors LivePreRoomActivity$24:
 * it selects its view, clears the paired one and saves false.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class LivePreRoomActivity$25 implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private View falseView;
    private View trueView;

    LivePreRoomActivity$25(LivePreRoomActivity activity, View view, View trueView) {
        this.falseView = view;
        this.trueView = trueView;
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the selected view are ignored, so SettingManager is called only when
        // the choice actually flips.
        if (!falseView.isSelected()) {
            falseView.setSelected(true);
            trueView.setSelected(false);
            SettingManager.getInstance().setHardwareEncode(false);
        }
    }
}
