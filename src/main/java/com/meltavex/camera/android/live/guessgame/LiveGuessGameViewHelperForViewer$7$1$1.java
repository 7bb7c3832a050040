/*
 * Delayed step that hides both answer labels and shows the participant count again. It undoes the
 * reveal performed two seconds earlier.
 */
package com.meltavex.camera.android.live.guessgame;

class LiveGuessGameViewHelperForViewer$7$1$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$7$1 parent;

    LiveGuessGameViewHelperForViewer$7$1$1(LiveGuessGameViewHelperForViewer$7$1 liveGuessGameViewHelperForViewer$7$1) {
        this.parent = liveGuessGameViewHelperForViewer$7$1;
    }

    @Override
    public void run() {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.parent.outer.viewer.resultText1.setVisibility(8);
        this.parent.outer.viewer.resultText2.setVisibility(8);
        this.parent.outer.viewer.joinerCountText.setVisibility(0);
    }
}
