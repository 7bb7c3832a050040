/*
 * Cleanup on the UI thread after fetching the answer fails. It empties pendingAnswer and
 * immediately puts the participant count back in place of the answer labels, without the
 * two-second delay used after a reveal.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$7$2 implements Runnable {
    private LiveGuessGameViewHelperForViewer$7 callback;

    LiveGuessGameViewHelperForViewer$7$2(LiveGuessGameViewHelperForViewer$7 liveGuessGameViewHelperForViewer$7) {
        this.callback = liveGuessGameViewHelperForViewer$7;
    }

    @Override
    public void run() {
        this.callback.viewer.pendingAnswer = "";
        this.callback.viewer.resultText1.setVisibility(8);
        this.callback.viewer.resultText2.setVisibility(8);
        this.callback.viewer.joinerCountText.setVisibility(0);
    }
}
