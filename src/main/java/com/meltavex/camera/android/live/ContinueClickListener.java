/*
 * Continue button of the stop-live dialog: it only dismisses the dialog and leaves the publisher
 * and live session untouched.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    private ShowPauseDialogTask outer;

    ContinueClickListener(ShowPauseDialogTask showPauseDialogTask) {
        this.outer = showPauseDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dialogHelper.dismissStopLiveDialog();
    }
}
