package com.meltavex.camera.android.ui.reward;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to mHandler.
 */
class RewardMainDialog$8 extends TimerTask {
    private RewardMainDialog dialog;

    RewardMainDialog$8(RewardMainDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.mHandler.sendEmptyMessage(1);
    }
}
