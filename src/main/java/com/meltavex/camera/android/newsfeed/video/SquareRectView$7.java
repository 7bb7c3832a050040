/*
 * Posted by SquareRectView.setProgress(int) to turn a buffering percentage into the seek bar's
 * secondary progress.
 */
package com.meltavex.camera.android.newsfeed.video;

class SquareRectView$7 implements Runnable {
    private SquareRectView owner;
    private int progress;
    SquareRectView$7(SquareRectView test, int progress) {
        this.owner = test;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Scales the percentage to duration units: 40 with totalDuration 90000 gives 40 * 90000 /
        // 100 = 36000.
        owner.bufferedProgress = progress * owner.totalDuration / 100;
        owner.seekBar.setSecondaryProgress(owner.bufferedProgress);
    }

}
