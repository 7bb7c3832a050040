/*
 * A TimerTask that SquareRectView.startProgressTimer schedules to run at once and then every 500
 * ms on the Timer's thread, until the timer is cancelled.
 */
package com.meltavex.camera.android.newsfeed.video;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.TimerTask;

class SquareRectView$ProgressTimerTask extends TimerTask {
    final SquareRectView owner;

    SquareRectView$ProgressTimerTask(SquareRectView test) {
        this.owner = test;
    }

    @Override
    public void run() {
        // With no listener, neither the buffering check nor the tick is done.
        if (this.owner.listener == null) {
            return;
        }
        RenrenApplication.getApplicationHandler().post(new SquareRectView$ProgressTimerTask$1(this));
        this.owner.seekBar.getMax();
        // Called directly on the timer thread, not through the handler.
        this.owner.listener.onProgressTick();
    }
}
