package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

class LivePreRoomActivity$11 implements Runnable {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$11(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void run() {
        this.activity.tempCoverPath = LivePreCameraManager.getCoverImagePath();
        // The upload is posted to the UI thread only when the path is non-empty and savePhoto
        // reports success.
        if (!TextUtils.isEmpty(this.activity.tempCoverPath) && this.activity.livePreCameraManager.savePhoto(this.activity.tempCoverPath, this.activity.bottomBarHeight)) {
            this.activity.runOnUiThread(new LivePreRoomActivity$11$1(this));
        }
    }
}
