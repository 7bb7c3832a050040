/*
 * A Runnable that, when run, scrolls the ScrollView handed to its constructor all the way down by
 * calling fullScroll with FOCUS_DOWN.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.ScrollView;

class LiveRecorderActivity$9 implements Runnable {
    private LiveRecorderActivity liveActivity;
    private ScrollView scrollView;

    LiveRecorderActivity$9(LiveRecorderActivity liveRecorderActivity, ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
