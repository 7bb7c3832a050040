/*
 * Hides the view given to the constructor once the animation it listens to ends.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LiveRoomGiftRankingHelper$1 extends AnimatorListenerAdapter {
    private View targetView;

    LiveRoomGiftRankingHelper$1(View view) {
        this.targetView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE, not INVISIBLE, so the hidden view also stops taking layout space.
        this.targetView.setVisibility(View.GONE);
    }
}
