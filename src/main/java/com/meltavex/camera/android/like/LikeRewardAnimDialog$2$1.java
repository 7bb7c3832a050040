/*
 * Timer task that posts message 1 to the dialog's handler, so UpgradeView starts on the handler's
 * thread rather than the timer thread.
 */
package com.meltavex.camera.android.like;

import android.os.Message;

import java.util.TimerTask;

class LikeRewardAnimDialog$2$1 extends TimerTask {
    private LikeRewardAnimDialog$2 owner;

    LikeRewardAnimDialog$2$1(LikeRewardAnimDialog$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = owner.dialog.handler.obtainMessage();
        msg.what = 1;
        owner.dialog.handler.sendMessage(msg);
    }
}
