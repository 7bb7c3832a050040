/*
 * Posted by refreshIfVisible to hide the loading overlay on the UI thread, and does nothing when
 * no overlay is showing.
 */
package com.meltavex.camera.android.discover;

class DiscoverContentFragment$11 implements Runnable {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$11(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isOverlayShowing()) {
            fragment.hideOverlay();
        }
    }
}
