/*
 * Reacts to a comment tap inside the mini publisher by having the fragment set up its like data.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class BaseCommentFragment$24 implements MiniPublisherMode.onClickCommentListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$24(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public final void onClickComment() {
        // Tapping comment in the publisher runs initLikeData first.
        this.fragment.initLikeData();
    }
}
