/*
 * Runnable that, when run, asks the viewer to show the question at the position captured at
 * construction, so the index is fixed when the task is built.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$10 implements Runnable {
    private LiveGuessGameViewHelperForViewer viewer;
    private int position;
    private LiveGuessGameStateUtils$GAMESTATE gameState;
    
    LiveGuessGameViewHelperForViewer$10(LiveGuessGameViewHelperForViewer roomGameViewHelper, int i, LiveGuessGameStateUtils$GAMESTATE gameState) {
        viewer = roomGameViewHelper;
        position = i;
        this.gameState = gameState;
    }

    @Override // java.lang.Runnable
    public void run() {
        viewer.showQuestion(position);
    }
}
