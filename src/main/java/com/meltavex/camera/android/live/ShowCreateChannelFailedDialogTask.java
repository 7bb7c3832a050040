/*
 * UI-thread task that shows a dialog reporting that the live channel could not be created, with
 * Exit and Retry buttons; touching outside the dialog does not cancel it.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class ShowCreateChannelFailedDialogTask implements Runnable {
    final LiveRecorderActivity owner;

    ShowCreateChannelFailedDialogTask(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void run() {
        new RenrenConceptDialog.Builder(this.owner).setMessage("创建直播通道失败，请重试").setCanceledOnTouchOutside(false).setNegativeButton("退出", new ExitClickListener(this)).setPositiveButton("重试", new RetryClickListener(this)).create().show();
    }
}
