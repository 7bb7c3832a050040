package com.meltavex.camera.android.live.preview;

/**
 * Acts only on capture requests, sending message 3 to the activity's handler, which then starts
 * the picture-taking thread. Preview start and stop are ignored.
 */
class LivePreRoomActivity$10 implements LivePreCameraManager$CameraListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$10(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onPreviewStarted() {
    }

    @Override
    public final void onPreviewStopped() {
    }

    @Override
    public final void onCaptureRequested() {
        this.activity.mHandler.sendEmptyMessage(3);
    }
}
