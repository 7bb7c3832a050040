/*
 * Animation listener that forwards only the end event to a
 * SearchFriendAnimationUtil$ISearchAnimationEnd callback. slideInView attaches it only when a
 * callback is given, so val$callback is non-null there.
 */
package com.meltavex.camera.android.friends.search;

import android.view.animation.Animation;

final class SearchFriendAnimationUtil$4 implements Animation.AnimationListener {
    private SearchFriendAnimationUtil$ISearchAnimationEnd val$callback;

    SearchFriendAnimationUtil$4(final SearchFriendAnimationUtil$ISearchAnimationEnd val$callback) {
        this.val$callback = val$callback;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.val$callback.onAnimationFinished();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
