/*
 * Posted by SquareRectView.setStatePaused. It shows the play icon and control bar, stops and hides
 * the loading indicator, and refreshes the duration label.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.meltavex.camera.utils.TimeUtils;

class SquareRectView$6 implements Runnable {
    private SquareRectView owner;
    SquareRectView$6(SquareRectView test) {
        this.owner = test;

    }

    @Override
    public void run() {
        owner.playIcon.setVisibility(View.VISIBLE);
        // In the paused look the cover is hidden, whereas in the idle and loading looks it stays
        // visible.
        owner.coverImage.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) owner.loadingIcon.getDrawable()).stop();
        owner.loadingLayout.setVisibility(View.INVISIBLE);
        owner.controlBar.setVisibility(View.VISIBLE);
        owner.durationText.setText(TimeUtils.formatCountdown(owner.totalDuration));
    }

}
