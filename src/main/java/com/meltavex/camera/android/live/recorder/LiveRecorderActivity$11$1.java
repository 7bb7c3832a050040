/*
 * Tick listener for the live duration chronometer. On each tick it adds one to the activity's
 * elapsedSeconds and writes the same formatted text to the chronometer and, if roomInfo is set, to
 * its durationText.
 */
package com.meltavex.camera.android.live.recorder;

import android.widget.Chronometer;

class LiveRecorderActivity$11$1 implements Chronometer.OnChronometerTickListener {
    private LiveRecorderActivity$11 owner;

    LiveRecorderActivity$11$1(LiveRecorderActivity$11 owner) {
        this.owner = owner;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        this.owner.activity.elapsedSeconds++;
        chronometer.setText(LiveRecorderActivity.formatDuration(this.owner.activity.elapsedSeconds));
        if (this.owner.activity.roomInfo != null) {
            this.owner.activity.roomInfo.durationText = LiveRecorderActivity.formatDuration(this.owner.activity.elapsedSeconds);
        }
    }
}
