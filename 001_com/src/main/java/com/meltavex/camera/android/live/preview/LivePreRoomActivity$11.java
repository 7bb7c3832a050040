package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

class LivePreRoomActivity$11 implements Runnable {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$11(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void run() {
        // Here roomTopic receives the capture file path.
        this.activity.roomTopic = LivePreCameraManager.getPicturePath();
        // The upload is posted to the UI thread only when the path is non-empty and takePicture
        // reports success.
        if (!TextUtils.isEmpty(this.activity.roomTopic) && this.activity.livePreCameraManager.takePicture(this.activity.roomTopic, this.activity.captureConfig)) {
            this.activity.runOnUiThread(new LivePreRoomActivity$11$1(this));
        }
    }
}
