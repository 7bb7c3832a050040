/*
 * Exit button of the network-error dialog: it stops the publisher, stops and saves the live
 * session, then finishes the activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ExitLiveClickListener implements View.OnClickListener {
    private ShowNetworkErrorDialogTask outer;

    ExitLiveClickListener(ShowNetworkErrorDialogTask showNetworkErrorDialogTask) {
        this.outer = showNetworkErrorDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.stopPublisher();
        this.outer.owner.stopLiveAndSave();
        this.outer.owner.finish();
    }
}
