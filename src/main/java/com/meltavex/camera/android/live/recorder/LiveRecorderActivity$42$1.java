/*
 * End-live listener for the word-game dialog: it dismisses the game dialog, marks the recorder
 * ended with true, then calls endLiveRoom, in the same order as LiveRecorderActivity$41$1.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

 class LiveRecorderActivity$42$1 implements View.OnClickListener {
    private LiveRecorderActivity$42 owner;

    LiveRecorderActivity$42$1(LiveRecorderActivity$42 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialogHelper.dismissGameDialog();
        owner.activity.liveRecorder.markEnded(true);
        owner.activity.endLiveRoom();
    }
}
