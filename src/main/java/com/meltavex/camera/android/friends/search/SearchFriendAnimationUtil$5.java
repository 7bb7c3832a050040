/*
 * Runnable posted by slideInView with a 300 ms delay. It makes the optional viewHide visible and
 * then starts the prepared slide-in on viewTranslate.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SearchFriendAnimationUtil$5 implements Runnable {
    private TranslateAnimation val$translateAnimation;
    private View val$viewHide;
    private View val$viewTranslate;

    SearchFriendAnimationUtil$5(final View val$viewHide, final View val$viewTranslate, final TranslateAnimation val$translateAnimation) {
        this.val$viewHide = val$viewHide;
        this.val$viewTranslate = val$viewTranslate;
        this.val$translateAnimation = val$translateAnimation;
    }

    @Override
    public final void run() {
        if (this.val$viewHide != null) {
            // 0 is View.VISIBLE. The view is shown before the slide starts, so both appear
            // together.
            this.val$viewHide.setVisibility(0);
        }
        this.val$viewTranslate.startAnimation(this.val$translateAnimation);
    }
}
