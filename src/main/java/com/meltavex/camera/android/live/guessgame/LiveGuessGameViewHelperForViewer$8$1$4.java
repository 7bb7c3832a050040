/*
 * Click handler for the watch-only button in the insufficient-balance dialog. It dismisses
 * hintDialog and keeps the cached instance for the next attempt.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameViewHelperForViewer$8$1$4 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer$8$1 parent;

    LiveGuessGameViewHelperForViewer$8$1$4(LiveGuessGameViewHelperForViewer$8$1 liveGuessGameViewHelperForViewer$8$1) {
        this.parent = liveGuessGameViewHelperForViewer$8$1;
    }

    @Override
    public void onClick(View view) {
        this.parent.outer.viewer.hintDialog.dismiss();
    }
}
