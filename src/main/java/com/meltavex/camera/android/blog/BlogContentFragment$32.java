/*
 * Passes the mini publisher's go-to-comments event straight to the fragment's openComments and
 * keeps no state beyond the fragment reference.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class BlogContentFragment$32 implements MiniPublisherMode.onGotoCommentListener {
    private BlogContentFragment fragment;

    BlogContentFragment$32(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGotoComment() {
        this.fragment.openComments();
    }
}
