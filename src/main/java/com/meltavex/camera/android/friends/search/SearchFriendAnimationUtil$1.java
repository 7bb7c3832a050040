/*
 * Animation listener built by SearchFriendAnimationUtil.slideOutViewWithItem. When the slide-out
 * ends, it hides one view, resets the moved one and turns off the activity's animation flag. It
 * then starts SearchFriendActivity with the captured tab index, items, user id and title.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.Animation;

import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.List;

final class SearchFriendAnimationUtil$1 implements Animation.AnimationListener {
    private List val$insertItems;
    private String val$searchItemTitle;
    private int val$searchTabIndex;
    private BaseActivity val$theActivity;
    private long val$uid;
    private View val$viewHide;
    private View val$viewTranslate;

    SearchFriendAnimationUtil$1(final View val$viewHide, final View val$viewTranslate, final BaseActivity val$theActivity, final int val$searchTabIndex, final List val$insertItems, final long val$uid, final String val$searchItemTitle) {
        this.val$viewHide = val$viewHide;
        this.val$viewTranslate = val$viewTranslate;
        this.val$theActivity = val$theActivity;
        this.val$searchTabIndex = val$searchTabIndex;
        this.val$insertItems = val$insertItems;
        this.val$uid = val$uid;
        this.val$searchItemTitle = val$searchItemTitle;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // 8 is View.GONE, so viewHide also stops taking layout space. It is not null-checked, so
        // the caller must pass a real view.
        this.val$viewHide.setVisibility(8);
        // Clearing the animation drops the fill-after offset, which returns viewTranslate to its
        // layout position before the next screen starts.
        this.val$viewTranslate.clearAnimation();
        this.val$theActivity.setAnimationEnabled(false);
        SearchFriendActivity.startWithUser(this.val$theActivity, this.val$searchTabIndex, this.val$insertItems, this.val$uid, this.val$searchItemTitle);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
