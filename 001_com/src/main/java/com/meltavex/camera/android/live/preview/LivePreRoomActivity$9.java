package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$9 implements LivePreCameraManager$CameraListener {
    LivePreRoomActivity activity;

    LivePreRoomActivity$9(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onCameraOpening() {
    }

    /**
     * Only the opened event acts. It sends message 3, so the handler starts LivePreRoomActivity$10
     * on a new thread.
     */
    @Override
    public final void onCameraOpened() {
        this.activity.mHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onCameraError() {
    }
}
