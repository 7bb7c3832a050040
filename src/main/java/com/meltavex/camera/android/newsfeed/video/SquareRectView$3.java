/*
 * Posted by SquareRectView.setStatePlaying to switch to the playing look. The cover, play icon and
 * loading layout are set to GONE so they drop out of the layout, the control bar is shown and the
 * duration label is refreshed from totalDuration.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.meltavex.camera.utils.TimeUtils;

class SquareRectView$3 implements Runnable {
    private SquareRectView owner;

    SquareRectView$3(SquareRectView test) {
        this.owner = test;

    }

    @Override
    public void run() {

        owner.playIcon.setVisibility(View.GONE);
        owner.coverImage.setVisibility(View.GONE);
        ((AnimationDrawable) owner.loadingIcon.getDrawable()).stop();
        owner.loadingLayout.setVisibility(View.GONE);
        // The feed item is marked expanded only when one was attached through setNewsfeedEvent,
        // and the root view is invalidated so the change is redrawn.
        if (owner.newsfeedEvent != null) {
            owner.newsfeedEvent.isExpanded = true;
            owner.getRootView().invalidate();
        }
        owner.controlBar.setVisibility(View.VISIBLE);
        owner.durationText.setText(TimeUtils.formatCountdown(owner.totalDuration));
    }

}
