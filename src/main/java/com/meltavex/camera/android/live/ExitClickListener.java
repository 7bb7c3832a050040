/*
 * Exit button of the create-channel-failed dialog: it stops the publisher, stops and saves the
 * live session, then finishes the activity, in that order.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    private ShowCreateChannelFailedDialogTask outer;

    ExitClickListener(ShowCreateChannelFailedDialogTask showCreateChannelFailedDialogTask) {
        this.outer = showCreateChannelFailedDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.stopPublisher();
        this.outer.owner.stopLiveAndSave();
        this.outer.owner.finish();
    }
}
