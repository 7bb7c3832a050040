package com.meltavex.camera.android.blog;

class BlogContentFragment$33$1 implements Runnable {
    private BlogContentFragment$33 response;

    BlogContentFragment$33$1(BlogContentFragment$33 response) {
        this.response = response;
    }

    @Override
    public void run() {
        // The comment count must be lowered before the publisher mode is rebuilt, because the new
        // mode is built from the updated range.
        this.response.fragment.mFirstIndex = this.response.fragment.mFirstIndex - 1;
        this.response.fragment.publisherMode = this.response.fragment.createPublisherMode(this.response.fragment.mFirstIndex, this.response.fragment.mLastIndex);
        this.response.fragment.updatePublisherMode(this.response.fragment.publisherMode);
    }
}
