/*
 * Posted to the UI thread when the tag request fails; it clears loadingFlag, which onSuccess in
 * LivePreRoomActivity$5 had set.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$5$2 implements Runnable {
    private LivePreRoomActivity$5 outer;

    LivePreRoomActivity$5$2(LivePreRoomActivity$5 livePreRoomActivity$5) {
        this.outer = livePreRoomActivity$5;
    }
    @Override
    public void run() {
        this.outer.activity.loadingFlag.set(false);
    }
}
