/*
 * Close-button click handler for the ranking board: dismisses the owner's rankingView and clears
 * the field so showJoinerRanking can build a fresh board next time.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameLayerViewUtils$6 implements View.OnClickListener {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;

    LiveGuessGameLayerViewUtils$6(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils) {
        this.owner = liveGuessGameLayerViewUtils;
    }

    @Override
    public void onClick(View v) {
        this.owner.rankingView.dismiss();
        this.owner.rankingView = null;
    }
}
