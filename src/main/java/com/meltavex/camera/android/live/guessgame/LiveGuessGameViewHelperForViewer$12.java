/*
 * Click handler for the join button that stops muted viewers with a toast and otherwise passes the
 * click to the viewer's join logic.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveGuessGameViewHelperForViewer$12 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$12(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override
    public void onClick(View view) {
        // A null room fragment counts as not muted, so the join goes ahead.
        if (viewer.roomFragment != null && viewer.roomFragment.isGagged) {
            Methods.showToast("对不起，您已被主播禁言，无法参加游戏", true);
        } else {
            viewer.onJoinClicked();
        }
    }
}
