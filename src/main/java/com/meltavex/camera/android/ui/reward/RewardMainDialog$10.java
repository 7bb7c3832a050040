/*
 * Dismiss listener for the pay-way dialog opened by payAmount; it re-enables the amount view that
 * onClick disabled so it can be tapped again.
 */
package com.meltavex.camera.android.ui.reward;

import android.content.DialogInterface;

class RewardMainDialog$10 implements DialogInterface.OnDismissListener {
    private RewardMainDialog dialog;

    RewardMainDialog$10(RewardMainDialog dialog) {
        this.dialog = dialog;
    }
    /*对话框关闭时，相应处理*/
    @Override
    public void onDismiss(DialogInterface arg0) {
        dialog.enableClickedView();
    }
}
