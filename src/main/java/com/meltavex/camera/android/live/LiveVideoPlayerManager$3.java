/*
 * Scrolls the given ScrollView to its bottom, since 130 is View.FOCUS_DOWN. It is posted after
 * adjustVideoSize resizes the container.
 */
package com.meltavex.camera.android.live;

import android.widget.ScrollView;

class LiveVideoPlayerManager$3 implements Runnable {
    private LiveVideoPlayerManager owner;
    private ScrollView scrollView;

    LiveVideoPlayerManager$3(LiveVideoPlayerManager owner, ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(130);
    }

}
