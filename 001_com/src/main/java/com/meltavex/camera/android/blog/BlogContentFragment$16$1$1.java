package com.meltavex.camera.android.blog;

class BlogContentFragment$16$1$1 implements Runnable {
    private BlogContentFragment$16$1 callback;

    BlogContentFragment$16$1$1(BlogContentFragment$16$1 blogContentFragment$16$1)
    {
        this.callback = blogContentFragment$16$1;
    }

    public void run() {
        new StringBuilder("shareCunt before: ").append(this.callback.handler.fragment.publisherMode.getShareCount());
        if ("\u5206\u4eab".equals(this.callback.handler.fragment.shareAction))
        {
            this.callback.handler.fragment.mLastIndex = (this.callback.handler.fragment.publisherMode.getShareCount() + 1);
            this.callback.handler.fragment.publisherMode.setShareCount(this.callback.handler.fragment.mLastIndex);
        }
    }
}
