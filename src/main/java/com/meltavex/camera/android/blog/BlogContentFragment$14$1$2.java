/*
 * Runnable posted on success by $14$1 that increments mFirstIndex, which $13$1 fills with the
 * comment count.
 */
package com.meltavex.camera.android.blog;

class BlogContentFragment$14$1$2 implements Runnable {
    private BlogContentFragment$14$1 callback;

    BlogContentFragment$14$1$2(BlogContentFragment$14$1 blogContentFragment$14$1)
    {
        this.callback = blogContentFragment$14$1;
    }

    public void run() {
        this.callback.handler.fragment.mFirstIndex ++;
    }
}
