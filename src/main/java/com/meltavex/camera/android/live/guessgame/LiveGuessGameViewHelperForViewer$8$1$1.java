/*
 * Click handler for the confirm-payment button in the join dialog. It asks the viewer helper to
 * request joiner status, passing 0 and false.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameViewHelperForViewer$8$1$1 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer$8$1 parent;

    LiveGuessGameViewHelperForViewer$8$1$1(LiveGuessGameViewHelperForViewer$8$1 liveGuessGameViewHelperForViewer$8$1) {
        this.parent = liveGuessGameViewHelperForViewer$8$1;
    }

    @Override
    public void onClick(View view) {
        this.parent.outer.viewer.requestJoinerStatus(0, false);
    }
}
