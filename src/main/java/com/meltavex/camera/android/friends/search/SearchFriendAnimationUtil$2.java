/*
 * Animation listener used by slideOutViewWithList. When the slide ends, it hides the optional
 * view, resets the moved one and turns off the activity's animation flag. It then starts
 * SearchFriendActivity with the tab index and friend list.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.Animation;

import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.List;

final class SearchFriendAnimationUtil$2 implements Animation.AnimationListener {
    private List val$insertItems;
    private int val$searchTabIndex;
    private BaseActivity val$theActivity;
    private View val$viewHide;
    private View val$viewTranslate;

    SearchFriendAnimationUtil$2(final View val$viewHide, final View val$viewTranslate, final BaseActivity val$theActivity, final int val$searchTabIndex, final List val$insertItems) {
        this.val$viewHide = val$viewHide;
        this.val$viewTranslate = val$viewTranslate;
        this.val$theActivity = val$theActivity;
        this.val$searchTabIndex = val$searchTabIndex;
        this.val$insertItems = val$insertItems;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // viewHide may be null here. The item and location variants, by contrast, hide their view
        // unconditionally.
        if (this.val$viewHide != null) {
            this.val$viewHide.setVisibility(8);
        }
        // Removing the finished animation discards its fill-after transform, so the view is back
        // at its layout position.
        this.val$viewTranslate.clearAnimation();
        this.val$theActivity.setAnimationEnabled(false);
        SearchFriendActivity.startWithFriends(this.val$theActivity, this.val$searchTabIndex, this.val$insertItems);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
