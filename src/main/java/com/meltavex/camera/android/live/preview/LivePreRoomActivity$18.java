/*
 * Shares a room title fixed at construction through the activity's shareToPlatform, so a later
 * change to the title is not picked up.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$18 implements Runnable {
    private String roomTitle;
    private LivePreRoomActivity activity;

    LivePreRoomActivity$18(LivePreRoomActivity livePreRoomActivity, String roomTitle) {
        this.activity = livePreRoomActivity;
        this.roomTitle = roomTitle;
    }

    @Override
    public void run() {
        this.activity.shareToPlatform(this.roomTitle);
    }
}
