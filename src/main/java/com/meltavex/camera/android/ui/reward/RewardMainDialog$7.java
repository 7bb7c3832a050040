/*
 * Dismiss listener for the custom-amount dialog; it re-enables the view that onClick disabled so
 * the amount buttons work again.
 */
package com.meltavex.camera.android.ui.reward;

import android.content.DialogInterface;

class RewardMainDialog$7 implements DialogInterface.OnDismissListener {
    private RewardMainDialog dialog;

    RewardMainDialog$7(RewardMainDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onDismiss(DialogInterface arg0) {
        dialog.enableClickedView();
    }
}
