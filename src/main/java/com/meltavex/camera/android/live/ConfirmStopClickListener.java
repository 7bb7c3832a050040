/*
 * Confirm button of the stop-live dialog: it dismisses the dialog, then stops the publisher before
 * stopping and saving the live session on the owning activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ConfirmStopClickListener implements View.OnClickListener {
    private ShowPauseDialogTask outer;

    ConfirmStopClickListener(ShowPauseDialogTask showPauseDialogTask) {
        this.outer = showPauseDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dialogHelper.dismissStopLiveDialog();
        this.outer.owner.stopPublisher();
        this.outer.owner.stopLiveAndSave();
    }
}
