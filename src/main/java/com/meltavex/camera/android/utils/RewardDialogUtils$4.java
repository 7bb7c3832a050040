/*
 * Back-key listener for a RewardRemainDialog: while the keyboard is showing, back hides it and the
 * event is consumed. Otherwise it returns false, so the dialog's normal back handling runs.
 */
package com.meltavex.camera.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meltavex.camera.android.ui.reward.RewardRemainDialog;

final class RewardDialogUtils$4 implements DialogInterface.OnKeyListener {
    private RewardRemainDialog remainDialog;

    RewardDialogUtils$4(RewardRemainDialog rewardRemainDialog) {
        this.remainDialog = rewardRemainDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != 4 || !this.remainDialog.isKeyboardShowing()) {
            return false;
        }
        this.remainDialog.hideKeyboard();
        return true;
    }
}
