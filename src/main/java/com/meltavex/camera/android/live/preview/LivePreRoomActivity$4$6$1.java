/*
 * Delayed task posted by LivePreRoomActivity$4$6; one second after BindIDCardFragment starts, it
 * calls the activity's onBackPressed.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$4$6$1 implements Runnable {
    private LivePreRoomActivity$4$6 outer;

    LivePreRoomActivity$4$6$1(LivePreRoomActivity$4$6 livePreRoomActivity$4$6) {
        this.outer = livePreRoomActivity$4$6;
    }

    @Override
    public void run() {
        this.outer.outer.activity.onBackPressed();
    }
}
