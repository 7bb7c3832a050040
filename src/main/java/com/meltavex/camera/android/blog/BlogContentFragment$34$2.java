/*
 * Posted to the UI thread when the count reply reports an error; its run does nothing.
 */
package com.meltavex.camera.android.blog;

class BlogContentFragment$34$2 implements Runnable {
    private BlogContentFragment$34 response;

    BlogContentFragment$34$2(BlogContentFragment$34 response) {
        this.response = response;
    }

    @Override
    public void run() {
    }
}
