/*
 * Runnable that sets the activity's shared loadingFlag back to false so that later checks of that
 * flag see it cleared.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$6$2 implements Runnable
{
    private LivePreRoomActivity$6 owner;

    LivePreRoomActivity$6$2(LivePreRoomActivity$6 livePreRoomActivity$6)
    {
        this.owner = livePreRoomActivity$6;
    }

    @Override
    public void run()
    {
        this.owner.activity.loadingFlag.set(false);
    }
}
