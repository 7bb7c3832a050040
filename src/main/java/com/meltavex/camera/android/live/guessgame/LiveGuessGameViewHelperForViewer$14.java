/*
 * Click handler that asks the viewer to refresh its layer view on each tap; the tapped view is not
 * used.
 */
package com.meltavex.camera.android.live.guessgame;

import android.view.View;

class LiveGuessGameViewHelperForViewer$14 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$14(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override
    public void onClick(View view) {
        viewer.updateLayerView();
    }
}
