/*
 * Click listener whose only effect is a toast showing a string resource from the activity; it
 * changes no state.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveRecorderActivity$28 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$28(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        Methods.showToast(this.device.getResources().getString(2131428974), false);
    }
}
