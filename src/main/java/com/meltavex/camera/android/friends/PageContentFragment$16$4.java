/*
 * Runnable that calls PageContentFragment.access$7400 on the fragment; it is posted when the
 * reply's parsed visitor list is empty.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$16$4 implements Runnable {

    final private PageContentFragment$16 responseHandler;

    PageContentFragment$16$4(PageContentFragment$16 responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        PageContentFragment.access$7400(this.responseHandler.fragment);
    }
}
