/*
 * Runnable that calls updateRound on the viewer with 1 and a null state. The game handler's
 * delayed call differs because it passes the state.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$9 implements Runnable {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$9(LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer) {
        this.viewer = liveGuessGameViewHelperForViewer;
    }

    @Override
    public void run() {
        this.viewer.updateRound(1, null);
    }
}
