/*
 * Slides the refresh tip up out of place over 350 ms and hides it, with
 * NewsfeedContentFragment$32$1 clearing the animation when it ends.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.animation.TranslateAnimation;

class NewsfeedContentFragment$32 implements Runnable {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$32(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void run() {
        // RELATIVE_TO_SELF (1) Y moves from 0.0 to -1.0 of its height, the reverse of the
        // slide-down in NewsfeedContentFragment$31.
        TranslateAnimation sildeUpAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        sildeUpAnim.setDuration(350);
        sildeUpAnim.setFillAfter(true);
        sildeUpAnim.setFillEnabled(true);
        sildeUpAnim.setAnimationListener(new NewsfeedContentFragment$32$1(this));
        // Visibility is set to GONE (8) before the animation starts, not after it ends.
        this.fragment.refreshTipView.setVisibility(8);
        this.fragment.refreshTipView.startAnimation(sildeUpAnim);
    }
}
