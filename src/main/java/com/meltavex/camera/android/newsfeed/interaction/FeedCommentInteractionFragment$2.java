/*
 * Banner header listener that forwards the click to onBannerClick, which replays a click on the
 * action button.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.view.View;

class FeedCommentInteractionFragment$2 implements android.view.View.OnClickListener {
    private FeedCommentInteractionFragment fragment;

    FeedCommentInteractionFragment$2(FeedCommentInteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBannerClick();
    }
}
