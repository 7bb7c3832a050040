/*
 * Prepares the current player asynchronously under the manager lock, and does nothing if a release
 * has already set the player to null.
 */
package com.meltavex.camera.android.live.player;

class LiveVideoPlayerManagerForLetv$3 implements Runnable {

    private LiveVideoPlayerManagerForLetv owner;

    LiveVideoPlayerManagerForLetv$3(LiveVideoPlayerManagerForLetv letv) {
        owner = letv;
    }

    @Override
    public void run() {
        synchronized (owner) {
            if (owner.player != null) {
                owner.player.prepareAsync();
            }
        }
    }
}
