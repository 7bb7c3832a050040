package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$2 implements Runnable {
    private LiveRecorderActivity device;

    LiveRecorderActivity$2(LiveRecorderActivity activity) {
        this.device = activity;
    }

    /**
     * Calls liveRecorder.startStream() on whichever thread runs this Runnable.
     */
    @Override
    public void run() {
        this.device.liveRecorder.startStream();
    }
}
