/*
 * Main-thread handler used as mHandler: every message first closes the progress dialog. Message 0
 * does only that, and message 1 also toggles the soft keyboard for the custom-amount input.
 */
package com.meltavex.camera.android.ui.reward;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

class RewardMainDialog$1 extends Handler {
    private RewardMainDialog dialog;

    RewardMainDialog$1(RewardMainDialog dialog) {
        super();
        this.dialog = dialog;
    }
    @Override
    public void handleMessage(Message msg) {
        dialog.dismissProgress();
        switch (msg.what) {
            case 1:
                Methods.toggleSoftKeyboard();
                break;
        }
        super.handleMessage(msg);
    }
}
