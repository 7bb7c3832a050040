/*
 * Close-button click handler for the start guide: dismisses the owner's startGuideView and clears
 * the field so showStartGuide can build a new one.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameLayerViewUtils$1 implements View.OnClickListener {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;

    LiveGuessGameLayerViewUtils$1(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils) {
        this.owner = liveGuessGameLayerViewUtils;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.startGuideView.dismiss();
        this.owner.startGuideView = null;
    }
}
