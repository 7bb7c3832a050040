/*
 * Runs on the UI thread after a successful count reply. It rebuilds the publisher mode from the
 * current mFirstIndex and mLastIndex and pushes that mode to the fragment.
 */
package com.meltavex.camera.android.blog;

class BlogContentFragment$34$1 implements Runnable {
    private BlogContentFragment$34 response;

    BlogContentFragment$34$1(BlogContentFragment$34 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.publisherMode = this.response.fragment.createPublisherMode(this.response.fragment.mFirstIndex, this.response.fragment.mLastIndex);
        this.response.fragment.updatePublisherMode(this.response.fragment.publisherMode);
    }
}
