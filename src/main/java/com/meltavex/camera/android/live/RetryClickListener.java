/*
 * Retry button of the create-channel-failed dialog: when a publisher exists, it clears
 * isPublishStopped and calls publish again; with no publisher, the click does nothing.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private ShowCreateChannelFailedDialogTask outer;

    RetryClickListener(ShowCreateChannelFailedDialogTask showCreateChannelFailedDialogTask) {
        this.outer = showCreateChannelFailedDialogTask;
    }

    @Override
    public void onClick(View view) {
        if (this.outer.owner.publisher != null) {
            this.outer.owner.isPublishStopped = false;
            this.outer.owner.publisher.publish();
        }
    }
}
