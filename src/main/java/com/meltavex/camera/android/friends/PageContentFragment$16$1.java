/*
 * Runnable that makes the fragment's header visible; it is posted after the newest visitor turns
 * out to be new and to have a head image.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$16$1 implements Runnable {

    final private PageContentFragment$16 responseHandler;

    PageContentFragment$16$1(PageContentFragment$16 responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        this.responseHandler.fragment.setHeaderVisible(true);
    }
}
