/*
 * Saves a cover photo through LivePreCameraManager to a path it obtains, then posts
 * CoverCheckResultTask to the UI thread to upload it.
 */
package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

class CoverCheckTask implements Runnable {
    final LivePreRoomActivity activity;

    CoverCheckTask(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        LivePreRoomActivity livePreRoomActivity = this.activity;
        LivePreCameraManager manager = this.activity.livePreCameraManager;
        // The path is stored on the activity before saving, so it stays there even when the save
        // fails; CoverCheckResultTask later reads it from the same field.
        livePreRoomActivity.tempCoverPath = LivePreCameraManager.getCoverImagePath();
        if (!TextUtils.isEmpty(this.activity.tempCoverPath) && this.activity.livePreCameraManager.savePhoto(this.activity.tempCoverPath, this.activity.bottomBarHeight)) {
            this.activity.runOnUiThread(new CoverCheckResultTask(this));
        }
    }
}
