/*
 * UI-thread task that shows the stop-live dialog with the given message, pairing a confirm-stop
 * button with a continue button.
 */
package com.meltavex.camera.android.live;

class ShowPauseDialogTask implements Runnable {
    private String msg;
    final LiveRecorderActivity owner;

    ShowPauseDialogTask(LiveRecorderActivity liveRecorderActivity, String str) {
        this.owner = liveRecorderActivity;
        this.msg = str;
    }

    @Override
    public void run() {
        this.owner.dialogHelper.showStopLiveDialog(this.owner, new ConfirmStopClickListener(this), new ContinueClickListener(this), true, this.msg);
    }
}
