/*
 * Posted by SquareRectView.setStateIdle to return the view to its initial look. It resets both
 * labels to 00:00, clears the seek bar and sets its max to 0, shows the play icon and cover, stops
 * and hides the loading indicator, and hides the control bar.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class SquareRectView$4 implements Runnable{
    private SquareRectView owner;

    SquareRectView$4(SquareRectView test) {
        this.owner = test;
    }

    @Override
    public void run(){
        owner.currentTimeText.setText("00:00");
        owner.durationText.setText("00:00");
        owner.seekBar.setProgress(0);
        owner.seekBar.setSecondaryProgress(0);
        // With max at 0 the bar can show no progress until setTotalTime sets a new max.
        owner.seekBar.setMax(0);
        owner.playIcon.setVisibility(View.VISIBLE);
        owner.coverImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) owner.loadingIcon.getDrawable()).stop();
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, unlike in the
        // playing look.
        owner.loadingLayout.setVisibility(View.INVISIBLE);
        if (owner.newsfeedEvent != null) {
            owner.newsfeedEvent.isExpanded = false;
            owner.getRootView().invalidate();
        }
        owner.controlBar.setVisibility(View.INVISIBLE);
    }

}
