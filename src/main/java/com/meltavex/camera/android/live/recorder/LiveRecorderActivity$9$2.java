/*
 * Hides the bottom bar on the UI thread (8 is View.GONE); LiveRecorderActivity$9 posts it when the
 * gift request reports an error.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$9$2 implements Runnable {
    private LiveRecorderActivity$9 callback;

    LiveRecorderActivity$9$2(LiveRecorderActivity$9 liveRecorderActivity$9) {
        this.callback = liveRecorderActivity$9;
    }

    @Override
    public void run() {
        this.callback.activity.bottomBar.setVisibility(8);
    }
}
