/*
 * Runnable that calls onBackPressed on the activity reached through owner.outer;
 * LivePreRoomActivity$5$6 posts it one second after its click.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$5$6$1 implements Runnable
{
    private LivePreRoomActivity$5$6 owner;

    LivePreRoomActivity$5$6$1(LivePreRoomActivity$5$6 llivePreRoomActivity$5$6) {
        this.owner = llivePreRoomActivity$5$6;
    }

    @Override
    public void run() {
        this.owner.outer.activity.onBackPressed();
    }
}
