package com.meltavex.camera.android.live.preview;

import android.net.Uri;

/**
 * Posted to the UI thread once a photo has been saved at tempCoverPath. It starts the asynchronous
 * cover upload of that same file with the flag set to false.
 */
class LivePreRoomActivity$11$1 implements Runnable {
    private LivePreRoomActivity$11 parent;

    LivePreRoomActivity$11$1(LivePreRoomActivity$11 livePreRoomActivity$11) {
        this.parent = livePreRoomActivity$11;
    }

    @Override
    public void run() {
        Uri.parse("file://" + this.parent.activity.tempCoverPath);
        this.parent.activity.uploadCoverAsync(this.parent.activity.tempCoverPath, false);
    }
}
