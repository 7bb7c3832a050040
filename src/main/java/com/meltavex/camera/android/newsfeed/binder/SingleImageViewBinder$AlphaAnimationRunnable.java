/*
 * Runnable that fades out and hides the binder's hint banner when a handler runs it. It works on
 * the binder's package-visible hintLayout and fadeAnimation fields, and it does nothing when the
 * banner view is null.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class SingleImageViewBinder$AlphaAnimationRunnable implements Runnable {
    private static long FADE_DELAY = 1000; // 3秒后开始变暗，渐变持续1秒
    private SingleImageViewBinder binder;

    public SingleImageViewBinder$AlphaAnimationRunnable(SingleImageViewBinder holder) {
        this.binder = holder;
    }

    @Override
    public void run() {
        if (binder.hintLayout != null) {
            if (binder.fadeAnimation == null) {
                // The animation is created only on the first run for this binder and reused after
                // that. FADE_DELAY is used as its duration, so the fade lasts 1000 ms.
                binder.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                binder.fadeAnimation.setDuration(FADE_DELAY);
            }
            binder.hintLayout.clearAnimation();
            binder.hintLayout.startAnimation(binder.fadeAnimation);
            binder.hintLayout.setVisibility(View.GONE);
        }
    }
}
