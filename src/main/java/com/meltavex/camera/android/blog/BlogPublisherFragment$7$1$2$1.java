/*
 * Runnable that hands the fragment's requestModel back to QueueManager, reaching it through three
 * owner links, so the failed post is queued again.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.queue.QueueManager;

class BlogPublisherFragment$7$1$2$1 implements Runnable {
    private BlogPublisherFragment$7$1$2 owner;

    BlogPublisherFragment$7$1$2$1(BlogPublisherFragment$7$1$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        QueueManager.getInstance().addModel(this.owner.owner.owner.fragment.requestModel, false);
    }
}
