/*
 * Posted to the application handler by the progress timer, so that updateBuffering, which changes
 * views, runs there and not on the Timer's own thread.
 */
package com.meltavex.camera.android.newsfeed.video;

class SquareRectView$ProgressTimerTask$1 implements Runnable {
    private SquareRectView$ProgressTimerTask owner;

    SquareRectView$ProgressTimerTask$1(SquareRectView$ProgressTimerTask test) {
        this.owner = test;
    }

    @Override
    public void run() {

        owner.owner.updateBuffering();
    }
}
