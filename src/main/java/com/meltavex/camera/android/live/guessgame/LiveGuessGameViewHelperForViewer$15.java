/*
 * Click handler for the answer button: muted viewers get a toast, everyone else starts answering.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveGuessGameViewHelperForViewer$15 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$15(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override
    public void onClick(View v) {
        // As with joining, a null room fragment is treated as not muted.
        if (viewer.roomFragment != null && viewer.roomFragment.isGagged) {
            Methods.showToast("对不起，您已被主播禁言，无法参加游戏", true);
        } else {
            // Before answering, the room's keyboard and gift-mall flags are cleared so the room no
            // longer treats those overlays as open; a null fragment skips this, but answering
            // still starts.
            if (viewer.roomFragment != null) {
                viewer.roomFragment.isKeyboardShown = false;
                viewer.roomFragment.isGiftMallShowing = false;
            }
            viewer.startAnswering();
        }
    }
}
