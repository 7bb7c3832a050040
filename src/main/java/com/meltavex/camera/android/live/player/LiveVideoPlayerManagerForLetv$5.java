/*
 * Thread body for runInThread: it keeps the given task and runs it on whichever thread starts this
 * object.
 */
package com.meltavex.camera.android.live.player;

class LiveVideoPlayerManagerForLetv$5 implements Runnable {

    private LiveVideoPlayerManagerForLetv owner;
    private Runnable task;

    LiveVideoPlayerManagerForLetv$5(LiveVideoPlayerManagerForLetv letv, Runnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        task.run();
    }
}
