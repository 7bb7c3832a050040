package com.meltavex.camera.android.live.preview;

/**
 * Posts shareToPlatform with a fixed key onto the activity.
 */
class ShareRoomRunnable implements Runnable {
    private LivePreRoomActivity activity;
    private String key;

    ShareRoomRunnable(LivePreRoomActivity livePreRoomActivity, String shareKey) {
        this.activity = livePreRoomActivity;
        this.key = shareKey;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.shareToPlatform(this.key);
    }
}
