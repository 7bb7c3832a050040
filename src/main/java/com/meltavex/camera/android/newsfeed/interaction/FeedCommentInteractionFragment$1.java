/*
 * Action-button listener that hides the publisher container, rebuilds the publisher through
 * initLikeData, and then asks it to show the input; onBannerClick reaches it through performClick.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.view.View;

class FeedCommentInteractionFragment$1 implements android.view.View.OnClickListener {
    private FeedCommentInteractionFragment fragment;

    FeedCommentInteractionFragment$1(FeedCommentInteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.publisherContainer.setVisibility(View.GONE);
        this.fragment.initLikeData();
        this.fragment.getPublisher().showInput();
    }
}
