/*
 * Runs when the five-shake set for a like image ends: it clears the reward-pending flag on the
 * LikeRedPackageMonitor singleton and removes that image from the manager's decor view. Start,
 * repeat and cancel events do nothing.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;

class SpecialLikeAnimationManager$AnimEndListener$1
        implements Animator.AnimatorListener {
    private SpecialLikeAnimationManager$AnimEndListener listener;

    SpecialLikeAnimationManager$AnimEndListener$1(SpecialLikeAnimationManager$AnimEndListener listener) {
        this.listener = listener;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        LikeRedPackageMonitor.getInstance().setRewardPending(false);
        this.listener.manager.decorView.removeView(this.listener.target);
    }

    public void onAnimationCancel(Animator animation) {
    }
}
