/*
 * Measures where the header copy of the category bar sits in the window. It stores the bar's top
 * edge, minus headerOffset and Methods.densityToPx(50), in locationInWindow, where
 * DiscoverContentFragment$10 reads it.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;

class DiscoverContentFragment$4$2 implements Runnable {
    private DiscoverContentFragment$4 parent;

    DiscoverContentFragment$4$2(DiscoverContentFragment$4 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.categoryScrollTop.getLocationInWindow(parent.fragment.locationInWindow);
        // The whole sum is subtracted: with a top of 400, a headerOffset of 200 and a
        // densityToPx(50) of 150, the stored value is 50.
        parent.fragment.locationInWindow[1] -= parent.fragment.headerOffset + Methods.densityToPx(50);
    }
}
