/*
 * Runnable that carries the parsed isFriend flag and, when run, posts PageContentFragment$15$1$1
 * through the fragment's runOnUiThread to apply it.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$15$1 implements Runnable {
    final PageContentFragment$15 responseHandler;
    final boolean isFriend;

    PageContentFragment$15$1(PageContentFragment$15 responseHandler, boolean isFriend) {
        this.responseHandler = responseHandler;
        this.isFriend = isFriend;
    }

    @Override
    public void run() {
        this.responseHandler.fragment.runOnUiThread(new PageContentFragment$15$1$1(this));
    }
}
