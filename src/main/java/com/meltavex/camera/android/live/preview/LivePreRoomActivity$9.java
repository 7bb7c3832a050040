package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$9 implements LivePreCameraManager$CameraListener {
    LivePreRoomActivity activity;

    LivePreRoomActivity$9(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onCameraReady() {
    }

    /**
     * Only the picture event acts. It sends message 3, so the handler processes the stored
     * picture on a new thread.
     */
    @Override
    public final void onPictureTaken() {
        this.activity.mHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onCameraError() {
    }
}
