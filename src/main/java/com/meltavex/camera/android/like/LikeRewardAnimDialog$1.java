/*
 * Main-thread handler for the reward dialog. Message 0, sent when frame playback ends, makes the
 * click area dismiss the dialog. Message 1, sent by the timer task, starts an UpgradeView
 * animation on the click area.
 */
package com.meltavex.camera.android.like;

import android.os.Handler;
import android.os.Message;

class LikeRewardAnimDialog$1 extends Handler {
    final LikeRewardAnimDialog dialog;

    LikeRewardAnimDialog$1(LikeRewardAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            new UpgradeView(dialog.mContext, dialog.clickArea).startAnimations();
            break;
        case 0:
            dialog.clickArea.setOnClickListener(new LikeRewardAnimDialog$1$1(this));
            break;
        }
    }
}
