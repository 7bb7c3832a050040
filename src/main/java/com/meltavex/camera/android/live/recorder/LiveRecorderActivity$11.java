/*
 * Runnable that starts the duration chronometer. It attaches the tick listener first, then starts
 * the clock and makes it visible (0 is View.VISIBLE).
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$11 implements Runnable {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$11(LiveRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.durationChronometer.setOnChronometerTickListener(new LiveRecorderActivity$11$1(this));
        this.activity.durationChronometer.start();
        this.activity.durationChronometer.setVisibility(0);
    }
}
