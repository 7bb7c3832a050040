/*
 * Runnable posted by $14$1 on an error response that calls InputPublisherFragment.setSoundEdited
 * on the UI thread.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class BlogContentFragment$14$1$3 implements Runnable {
    private BlogContentFragment$14$1 callback;

    BlogContentFragment$14$1$3(BlogContentFragment$14$1 blogContentFragment$14$1)
    {
    }

    public void run() {
        InputPublisherFragment.setSoundEdited();
    }
}
