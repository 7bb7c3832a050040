/*
 * Runnable that hands like data, captured when it is built, to the fragment's updateLikeData on
 * whichever thread runs it.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.like.LikeDataImpl;

class BaseCommentFragment$28 implements Runnable {
    private LikeDataImpl likeData;
    private BaseCommentFragment fragment;

    BaseCommentFragment$28(BaseCommentFragment baseCommentFragment, LikeDataImpl likeDataImpl) {
        this.fragment = baseCommentFragment;
        this.likeData = likeDataImpl;
    }

    @Override
    public void run() {
        this.fragment.updateLikeData(this.likeData);
    }
}
