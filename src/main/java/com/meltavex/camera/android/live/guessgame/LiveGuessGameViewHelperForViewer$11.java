/*
 * Runnable that closes a round: a joining viewer with a layer helper first sees the joiners ranked
 * by score, then the viewer's game is reset.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$11 implements Runnable {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$11(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Non-joiners and a missing layer helper skip the ranking but still reach the reset.
        if (viewer.isJoiner && viewer.layerViewUtils != null) {
            viewer.layerViewUtils.showJoinerRanking(viewer.sortJoinersByScore(viewer.joinerList));
        }
        viewer.resetGame();
    }
}
