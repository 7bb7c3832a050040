/*
 * Delayed step that the game handler posts for GAME_START. It calls updateRound with 1 and the
 * state captured when the message arrived.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$GameHandler$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$GameHandler handler;
    private LiveGuessGameViewHelperForViewer viewer;
    private LiveGuessGameStateUtils$GAMESTATE state;

    LiveGuessGameViewHelperForViewer$GameHandler$1(LiveGuessGameViewHelperForViewer$GameHandler liveGuessGameViewHelperForViewer$GameHandler, LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer, LiveGuessGameStateUtils$GAMESTATE gamestate) {
        this.viewer = liveGuessGameViewHelperForViewer;
        this.state = gamestate;
    }

    @Override
    public void run() {
        // The viewer is held strongly here, so the helper stays reachable until this delayed post
        // has run.
        this.viewer.updateRound(1, this.state);
    }
}
