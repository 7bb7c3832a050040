/*
 * Dismiss listener that clears the selected state of the activity's more button when the popup
 * closes.
 */
package com.meltavex.camera.android.live.recorder;

import android.widget.PopupWindow;

class LiveRecorderActivity$23 implements PopupWindow.OnDismissListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$23(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onDismiss() {
        this.device.moreButton.setSelected(false);
    }
}
