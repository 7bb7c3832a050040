/*
 * Runnable posted on success by $14$1 that calls InputPublisherFragment.setSoundEdited on the UI
 * thread.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.publisher.InputPublisherFragment;

class BlogContentFragment$14$1$1 implements Runnable {
    private BlogContentFragment$14$1 callback;

    BlogContentFragment$14$1$1(BlogContentFragment$14$1 blogContentFragment$14$1)
    {
    }

    public void run() {
        InputPublisherFragment.setSoundEdited();
    }
}
