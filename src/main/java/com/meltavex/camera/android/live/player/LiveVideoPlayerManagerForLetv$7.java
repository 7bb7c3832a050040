/*
 * Scrolls the wrapper ScrollView to its bottom. adjustVideoSize posts it through a Handler, so it
 * runs in a later message than the one that set the new layout params.
 */
package com.meltavex.camera.android.live.player;

import android.widget.ScrollView;

class LiveVideoPlayerManagerForLetv$7 implements Runnable {

    private LiveVideoPlayerManagerForLetv owner;
    private ScrollView scrollView;

    LiveVideoPlayerManagerForLetv$7(LiveVideoPlayerManagerForLetv letv, ScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
