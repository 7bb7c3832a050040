/*
 * Neutral-button handler for the end-live dialog. It stops the stream, then ends the room. The
 * task's activity must be a LiveRecorderActivity, or the casts throw ClassCastException.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class EndLiveClickListener implements android.view.View.OnClickListener {
    private EndLiveTask task;

    EndLiveClickListener(EndLiveTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ((LiveRecorderActivity) task.activity).liveRecorder.stopStream(true);
        ((LiveRecorderActivity) task.activity).endLiveRoom();
    }
}
