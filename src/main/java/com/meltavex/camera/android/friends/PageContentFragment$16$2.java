/*
 * Runnable that calls PageContentFragment.access$7400 on the fragment; it is posted when the
 * newest visitor has no head image URL.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$16$2 implements Runnable {

    final private PageContentFragment$16 responseHandler;

    PageContentFragment$16$2(PageContentFragment$16 responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        PageContentFragment.access$7400(this.responseHandler.fragment);
    }
}
