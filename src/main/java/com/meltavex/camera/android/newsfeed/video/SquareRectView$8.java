/*
 * Posted by SquareRectView.setPlayingProgress to show a playback position. It logs the position
 * with the total duration, moves the seek bar thumb and shows the position as formatted time.
 */
package com.meltavex.camera.android.newsfeed.video;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.TimeUtils;

class SquareRectView$8 implements Runnable {
    private SquareRectView owner;
    private long playingProgress;
    SquareRectView$8(SquareRectView test, long playingProgress) {
        this.owner = test;
        this.playingProgress = playingProgress;
    }

    @Override
    public void run() {
        Methods.logInfo("setPlayingProgress ", " " + playingProgress + "   " + owner.totalDuration);
        // Narrowed to int for SeekBar, whose max setTotalTime sets to totalDuration, so the
        // position must be in the same units.
        int progress = (int) playingProgress;
        owner.seekBar.setProgress(progress);
        owner.currentTimeText.setText(TimeUtils.formatCountdown(playingProgress));
    }

}
