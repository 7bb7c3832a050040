/*
 * Delayed task that opens the RewardRemainDialog's keyboard; showRemainDialogWithText posts it 200
 * ms after setting up the dialog.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.ui.reward.RewardRemainDialog;

final class RewardDialogUtils$6 implements Runnable {
    private RewardRemainDialog remainDialog;

    RewardDialogUtils$6(RewardRemainDialog rewardRemainDialog) {
        this.remainDialog = rewardRemainDialog;
    }

    @Override
    public final void run() {
        this.remainDialog.showKeyboard();
    }
}
