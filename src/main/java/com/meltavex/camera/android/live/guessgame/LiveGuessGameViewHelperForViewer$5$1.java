/*
 * Runnable that hands the outer reply's mode and the index captured here to the viewer's
 * join-result handler when it runs.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$5$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$5 host;
    private int index;
    
    LiveGuessGameViewHelperForViewer$5$1(LiveGuessGameViewHelperForViewer$5 room, int index) {
        host = room;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        host.viewer.handleJoinResult(host.mode, index);
    }
}
