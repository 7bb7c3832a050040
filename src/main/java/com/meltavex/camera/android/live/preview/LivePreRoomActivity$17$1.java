/*
 * When run, reads the activity and the room title from its enclosing object, then shares that
 * title through the activity.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$17$1 implements Runnable {
    private LivePreRoomActivity$17 parent;

    LivePreRoomActivity$17$1(LivePreRoomActivity$17 livePreRoomActivity$17) {
        this.parent = livePreRoomActivity$17;
    }

    @Override
    public void run() {
        this.parent.activity.shareToPlatform(this.parent.roomTitle);
    }
}
