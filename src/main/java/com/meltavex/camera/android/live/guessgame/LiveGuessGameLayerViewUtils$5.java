/*
 * Dismiss callback for the result view. It only clears the owner's resultView reference, so
 * showResultView can build a new one and the delayed steps skip their dismiss.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class LiveGuessGameLayerViewUtils$5 implements FullScreenGuideView.ViewDismissListener {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;

    LiveGuessGameLayerViewUtils$5(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils) {
        this.owner = liveGuessGameLayerViewUtils;
    }

    @Override
    public final void onDismiss() {
        this.owner.resultView = null;
    }
}
