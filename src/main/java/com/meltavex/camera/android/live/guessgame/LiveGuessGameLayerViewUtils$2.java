/*
 * Dismiss callback for the start guide. It only clears the owner's startGuideView reference, so a
 * guide closed any way lets showStartGuide build it again.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class LiveGuessGameLayerViewUtils$2 implements FullScreenGuideView.ViewDismissListener {
    /** 该类所属的LiveGuessGameLayerViewUtils */
    private LiveGuessGameLayerViewUtils owner;

    LiveGuessGameLayerViewUtils$2(LiveGuessGameLayerViewUtils liveGuessGameLayerViewUtils) {
        this.owner = liveGuessGameLayerViewUtils;
    }

    @Override
    public final void onDismiss() {
        this.owner.startGuideView = null;
    }
}
