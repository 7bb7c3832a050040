/*
 * Final step posted 2000 ms after the reveal ends on the text path. It hides the message and the
 * owner's title, then dismisses the result view if it is still open and clears the field so a new
 * one can be built.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameLayerViewUtils$4$1 implements Runnable {
    /** 该类所属的$4 */
    private LiveGuessGameLayerViewUtils$4 parent;

    LiveGuessGameLayerViewUtils$4$1(LiveGuessGameLayerViewUtils$4 idiomLayerViewUtils$4) {
        this.parent = idiomLayerViewUtils$4;
    }

    @Override
    public void run() {
        this.parent.messageView.setVisibility(View.GONE);
        this.parent.owner.titleView.setVisibility(View.GONE);
        if (this.parent.owner.resultView != null) {
            this.parent.owner.resultView.dismiss();
            this.parent.owner.resultView = null;
        }
    }
}
