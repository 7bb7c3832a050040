/*
 * Clears the slide-up animation from the refresh tip once it finishes, so the filled-after end
 * position no longer stays on the view.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.animation.Animation;

class NewsfeedContentFragment$32$1 implements Animation.AnimationListener {
    private NewsfeedContentFragment$32 owner;

    NewsfeedContentFragment$32$1(NewsfeedContentFragment$32 newsfeedContentFragment$32) {
        this.owner = newsfeedContentFragment$32;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Runs when NewsfeedContentFragment$32's 350 ms slide-up ends.
     */
    public void onAnimationEnd(Animation animation) {
        this.owner.fragment.refreshTipView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
