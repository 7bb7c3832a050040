/*
 * Listener for the LiveRecorderActivity$41 dialog that only dismisses it and changes no live
 * state.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

 class LiveRecorderActivity$41$2 implements View.OnClickListener {
    private LiveRecorderActivity$41 owner;

    LiveRecorderActivity$41$2(LiveRecorderActivity$41 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialogHelper.dismissDialog();
    }
}
