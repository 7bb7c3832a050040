package com.meltavex.camera.android.live.player;

class LiveVideoPlayerManagerForLetv$4 implements Runnable {

    private LiveVideoPlayerManagerForLetv owner;

    LiveVideoPlayerManagerForLetv$4(LiveVideoPlayerManagerForLetv letv) {
        owner = letv;
    }

    @Override
    public void run() {
        // Runs on its own thread under the manager lock, the same lock the release task takes.
        // videoCallback must not be null when a player exists.
        long start = System.currentTimeMillis();
        synchronized (owner) {
            if (owner.player != null) {
                LiveVideoPlayerManagerProxy.debugMode = false;
                owner.player.pause();
                new StringBuilder().append(LiveVideoPlayerManagerForLetv.TAG).append("暂停耗时");
                new StringBuilder().append(System.currentTimeMillis() - start);
                owner.videoCallback.onBufferStart();
            }
        }
    }
}
