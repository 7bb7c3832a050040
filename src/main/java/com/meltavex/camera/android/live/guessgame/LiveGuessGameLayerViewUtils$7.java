/*
 * Dismiss callback for the ranking board. It only clears the owner's rankingView reference, which
 * keeps the null check in showJoinerRanking accurate however the board is closed.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class LiveGuessGameLayerViewUtils$7 implements FullScreenGuideView.ViewDismissListener {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;

    LiveGuessGameLayerViewUtils$7(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils) {
        this.owner = liveGuessGameLayerViewUtils;
    }

    @Override
    public final void onDismiss() {
        this.owner.rankingView = null;
    }
}
