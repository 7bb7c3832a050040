/*
 * Posted 1 ms after the floating category bar first appears, to copy the saved scroll position
 * onto it; clearing needsInitialScroll sends later swaps to the direct scrollTo in
 * operateTitleBar.
 */
package com.meltavex.camera.android.discover;

class DiscoverContentFragment$13 implements Runnable {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$13(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.categoryScrollFloating.scrollTo(fragment.savedScrollX, fragment.savedScrollY);
        fragment.needsInitialScroll = false;
    }
}
