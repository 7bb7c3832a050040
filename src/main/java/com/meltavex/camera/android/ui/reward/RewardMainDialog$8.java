package com.meltavex.camera.android.ui.reward;

import java.util.TimerTask;

/**
 * Posted to mHandler after 200 ms; it sends message 1 there.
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
