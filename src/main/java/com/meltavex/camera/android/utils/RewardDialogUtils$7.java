/*
 * Back-key listener used by showRemainDialogWithText, acting only on key-down (action 0). An open
 * keyboard is hidden and the press consumed; otherwise the password is cleared and false is
 * returned, so the dialog's default back handling still runs.
 */
package com.meltavex.camera.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meltavex.camera.android.ui.reward.RewardRemainDialog;

final class RewardDialogUtils$7 implements DialogInterface.OnKeyListener {
    private RewardRemainDialog remainDialog;

    RewardDialogUtils$7(RewardRemainDialog rewardRemainDialog) {
        this.remainDialog = rewardRemainDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != 4 || event.getAction() != 0) {
            return false;
        }
        if (this.remainDialog.isKeyboardShowing()) {
            this.remainDialog.hideKeyboard();
            return true;
        }
        this.remainDialog.setPassword("");
        return false;
    }
}
