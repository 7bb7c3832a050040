/*
 * Runnable posted to the UI thread to dismiss the loading overlay; it checks isOverlayShowing
 * first, so an overlay that is already hidden is left alone.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$12 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;

    DiscoverTagHotGatherFragment$12(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isOverlayShowing()) {
            fragment.hideOverlay();
        }
    }
}
