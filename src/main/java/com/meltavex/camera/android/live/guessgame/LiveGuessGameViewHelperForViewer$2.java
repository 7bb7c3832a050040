/*
 * Listener for taps on a joiner's avatar that forwards the tapped audience model to the room
 * fragment so it can show that user's info.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class LiveGuessGameViewHelperForViewer$2 implements LiveGuessGameJoinerHelper.OnHeaderClickListener {
    private LiveGuessGameViewHelperForViewer viewer;
    
    LiveGuessGameViewHelperForViewer$2(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override // com.meltavex.camera.android.live.guessgame.LiveGuessGameJoinerHelper.OnHeaderClickListener
    public final void onHeaderClick(LiveRoomAudienceModel model) {
        // The room fragment is used without a null check, so it must be set before any avatar can
        // be tapped.
        viewer.roomFragment.showAudienceInfo(model);
    }
}
