/*
 * Runnable posted to the UI thread by the joiner-check reply so the viewer redispatches its game
 * state after being marked a joiner.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$18$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$18 host;
    
    LiveGuessGameViewHelperForViewer$18$1(LiveGuessGameViewHelperForViewer$18 room) {
        host = room;
    }

    @Override // java.lang.Runnable
    public void run() {
        host.viewer.dispatchGameState();
    }
}
