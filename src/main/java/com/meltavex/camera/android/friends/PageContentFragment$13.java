/*
 * Runnable that hides the fragment's emptyErrorView when it runs, clearing whatever empty or error
 * state it showed.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$13 implements Runnable {

    private PageContentFragment fragment;

    PageContentFragment$13(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.emptyErrorView.hide();
    }
}
