/*
 * Runnable that, when shareAction equals a fixed string, raises the publisher's share count by one
 * and stores the new value in mLastIndex.
 */
package com.meltavex.camera.android.blog;

class BlogContentFragment$16$1$1 implements Runnable {
    private BlogContentFragment$16$1 callback;

    BlogContentFragment$16$1$1(BlogContentFragment$16$1 blogContentFragment$16$1)
    {
        this.callback = blogContentFragment$16$1;
    }

    public void run() {
        new StringBuilder("shareCunt before: ").append(this.callback.owner.fragment.publisherMode.getShareCount());
        if ("\u5206\u4eab".equals(this.callback.owner.fragment.shareAction))
        {
            // For example a share count of 4 becomes 5 in both mLastIndex and the publisher.
            this.callback.owner.fragment.mLastIndex = (this.callback.owner.fragment.publisherMode.getShareCount() + 1);
            this.callback.owner.fragment.publisherMode.setShareCount(this.callback.owner.fragment.mLastIndex);
        }
    }
}
