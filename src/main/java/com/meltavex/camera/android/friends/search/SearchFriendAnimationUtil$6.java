/*
 * Runnable posted by slideInViews with a 300 ms delay. It makes the bottom, result and title-area
 * views visible and then starts the slide-in on viewTranslate.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SearchFriendAnimationUtil$6 implements Runnable {
    private TranslateAnimation val$translate;
    private View val$viewBottom;
    private View val$viewResult;
    private View val$viewTitleArea;
    private View val$viewTranslate;

    SearchFriendAnimationUtil$6(final View val$viewBottom, final View val$viewResult, final View val$viewTitleArea, final View val$viewTranslate, final TranslateAnimation val$translate) {
        this.val$viewBottom = val$viewBottom;
        this.val$viewResult = val$viewResult;
        this.val$viewTitleArea = val$viewTitleArea;
        this.val$viewTranslate = val$viewTranslate;
        this.val$translate = val$translate;
    }

    @Override
    public final void run() {
        // All three views are set to View.VISIBLE (0) before the animation begins. None is
        // null-checked, so each passed view must be non-null.
        this.val$viewBottom.setVisibility(0);
        this.val$viewResult.setVisibility(0);
        this.val$viewTitleArea.setVisibility(0);
        this.val$viewTranslate.startAnimation(this.val$translate);
    }
}
