package com.meltavex.camera.android.live.preview;

/**
 * Calls shareToPlatform on the UI thread with the key held by LiveRoomCreateResponse.
 */
class RoomIdRunnable implements Runnable {
    private LiveRoomCreateResponse outerTask;

    RoomIdRunnable(LiveRoomCreateResponse liveRoomCreateResponse) {
        this.outerTask = liveRoomCreateResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outerTask.activity.shareToPlatform(this.outerTask.key);
    }
}
