/*
 * Confirm button of the guess-game stop dialog: it dismisses the dialog, then stops the publisher
 * before stopping and saving the live session on the task's activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ConfirmCloseClickListener implements View.OnClickListener {
    private ShowGuessGameDialogTask outer;

    ConfirmCloseClickListener(ShowGuessGameDialogTask showGuessGameDialogTask) {
        this.outer = showGuessGameDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dialogHelper.dismissGameStopDialog();
        this.outer.owner.stopPublisher();
        this.outer.owner.stopLiveAndSave();
    }
}
