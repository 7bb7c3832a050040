/*
 * Click handler for the leave button in the payment dialog. It only dismisses resultDialog and
 * keeps the instance, so a later join attempt shows the same dialog again.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameViewHelperForViewer$8$1$2 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer$8$1 parent;

    LiveGuessGameViewHelperForViewer$8$1$2(LiveGuessGameViewHelperForViewer$8$1 liveGuessGameViewHelperForViewer$8$1) {
        this.parent = liveGuessGameViewHelperForViewer$8$1;
    }

    @Override
    public void onClick(View view) {
        this.parent.outer.viewer.resultDialog.dismiss();
    }
}
