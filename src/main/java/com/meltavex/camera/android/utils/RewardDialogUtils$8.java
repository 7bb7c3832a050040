/*
 * Back-key listener that clears the RewardRemainDialog's password and consumes the event, so back
 * never reaches the dialog's own handling; it fires on both press and release.
 */
package com.meltavex.camera.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meltavex.camera.android.ui.reward.RewardRemainDialog;

final class RewardDialogUtils$8 implements DialogInterface.OnKeyListener {
    private RewardRemainDialog remainDialog;

    RewardDialogUtils$8(RewardRemainDialog rewardRemainDialog) {
        this.remainDialog = rewardRemainDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return false;
        }
        this.remainDialog.setPassword("");
        return true;
    }
}
