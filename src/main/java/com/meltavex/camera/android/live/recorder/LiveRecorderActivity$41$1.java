/*
 * Confirm listener for the LiveRecorderActivity$41 dialog: it dismisses the dialog, marks the
 * recorder ended with true, then calls endLiveRoom.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

 class LiveRecorderActivity$41$1 implements View.OnClickListener {
    private LiveRecorderActivity$41 owner;

    LiveRecorderActivity$41$1(LiveRecorderActivity$41 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialogHelper.dismissDialog();
        owner.activity.liveRecorder.markEnded(true);
        owner.activity.endLiveRoom();
    }
}
