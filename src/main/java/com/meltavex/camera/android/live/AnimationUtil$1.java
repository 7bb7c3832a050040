/*
 * Animation listener that clears the held view's animation once the animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.view.animation.Animation;

final class AnimationUtil$1 implements Animation.AnimationListener {
    private View view;

    AnimationUtil$1(View targetView) {
        view = targetView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Detaches the finished animation from the view; the view's visibility is left as it was.
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
