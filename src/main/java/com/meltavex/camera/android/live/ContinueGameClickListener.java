/*
 * Continue button of the guess-game stop dialog: it only dismisses that dialog and makes no call
 * on the publisher or live session.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class ContinueGameClickListener implements View.OnClickListener {
    private ShowGuessGameDialogTask outer;

    ContinueGameClickListener(ShowGuessGameDialogTask showGuessGameDialogTask) {
        this.outer = showGuessGameDialogTask;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dialogHelper.dismissGameStopDialog();
    }
}
