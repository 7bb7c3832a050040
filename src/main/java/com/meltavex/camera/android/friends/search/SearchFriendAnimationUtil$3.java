/*
 * Animation listener used by slideOutViewWithCoords. When the slide ends, it hides viewHide,
 * resets viewTranslate and disables the activity's animation flag. It then starts
 * SearchFriendActivity for the captured latitude and longitude.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.Animation;

import com.meltavex.camera.android.ui.base.BaseActivity;

final class SearchFriendAnimationUtil$3 implements Animation.AnimationListener {
    private double val$latitude;
    private double val$longitude;
    private int val$searchTabIndex;
    private BaseActivity val$theActivity;
    private View val$viewHide;
    private View val$viewTranslate;

    SearchFriendAnimationUtil$3(final View val$viewHide, final View val$viewTranslate, final BaseActivity val$theActivity, final int val$searchTabIndex, final double val$latitude, final double val$longitude) {
        this.val$viewHide = val$viewHide;
        this.val$viewTranslate = val$viewTranslate;
        this.val$theActivity = val$theActivity;
        // The tab index always arrives as 4 from slideOutViewWithCoords.
        this.val$searchTabIndex = val$searchTabIndex;
        this.val$latitude = val$latitude;
        this.val$longitude = val$longitude;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // viewHide is not null-checked, so the caller must pass a real view or onAnimationEnd
        // throws NullPointerException.
        this.val$viewHide.setVisibility(8);
        this.val$viewTranslate.clearAnimation();
        this.val$theActivity.setAnimationEnabled(false);
        SearchFriendActivity.startWithLocation(this.val$theActivity, this.val$searchTabIndex, this.val$latitude, this.val$longitude);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
