/*
 * Stops and releases the manager's player off the calling thread. It keeps the playback position
 * so a later player can seek back to it.
 */
package com.meltavex.camera.android.live.player;

import com.meltavex.camera.android.ui.view.LogMonitor;

class LiveVideoPlayerManagerForLetv$6 implements Runnable {

    private LiveVideoPlayerManagerForLetv owner;

    LiveVideoPlayerManagerForLetv$6(LiveVideoPlayerManagerForLetv letv) {
        owner = letv;
    }

    @Override
    public void run() {
        long begin = System.currentTimeMillis();
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
        StringBuilder append = new StringBuilder("stopAndRelease开始").append(begin);
        LogMonitor.INSTANCE.log("stopAndRelease开始");
    
        // Taking the manager lock keeps this release from overlapping the locked prepare task or
        // the surface-creation path.
        synchronized (owner) {
            try {
                if (owner.player != null) {
                    String TAG_2 = LiveVideoPlayerManagerForLetv.TAG;
                    new StringBuilder("stopAndRelease进行中").append(System.currentTimeMillis());
                    LiveVideoPlayerManagerProxy.debugMode = false;
                    // Read before stop and release. createOnePlayer and startPlayer seek to it
                    // only when it is above zero and playMode is 4100.
                    owner.resumePosition = owner.player.getCurrentPosition();
                    owner.player.stop();
                    owner.player.reset();
                    owner.player.release();
                    // Setting the field to null lets the prepare task and the manager's null
                    // checks skip the released player.
                    owner.player = null;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        String TAG_3 = LiveVideoPlayerManagerForLetv.TAG;
        new StringBuilder("stopAndRelease结束").append(System.currentTimeMillis() - begin);
    }
}
