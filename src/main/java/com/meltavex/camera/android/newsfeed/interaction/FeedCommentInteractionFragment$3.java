/*
 * Input-state listener that initLikeData attaches to the publisher mode. When the input changes,
 * the publisher container is shown (0 is View.VISIBLE); on blur it is hidden (8 is View.GONE).
 * Close and focus do nothing.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class FeedCommentInteractionFragment$3 implements MiniPublisherMode.OnInputStateChangeListener {
    private FeedCommentInteractionFragment fragment;

    FeedCommentInteractionFragment$3(FeedCommentInteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onInputBlur() {
        this.fragment.publisherContainer.setVisibility(8);
    }

    @Override
    public final void onInputChange() {
        this.fragment.publisherContainer.setVisibility(0);
    }

    @Override
    public final void onInputFocus() {
    }
}
