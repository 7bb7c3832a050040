/*
 * Click handler that dismisses the game dialog, marks liveRecorder stopped and then calls
 * stopAndLeave, the same order LiveRecorderActivity$38$1 uses.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

class LiveRecorderActivity$39$1 implements View.OnClickListener {
    private LiveRecorderActivity$39 owner;
    LiveRecorderActivity$39$1(LiveRecorderActivity$39 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissGameDialog();
        owner.activity.liveRecorder.setStopped(true);
        owner.activity.stopAndLeave();
    }
}
