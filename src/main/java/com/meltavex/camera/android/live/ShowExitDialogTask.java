/*
 * UI-thread task that shows the video-over dialog for the activity's roomInfo, wiring
 * ExitDialogCallback to its close and pre-room actions.
 */
package com.meltavex.camera.android.live;

class ShowExitDialogTask implements Runnable {
    final RefreshResponse outer;

    ShowExitDialogTask(RefreshResponse refreshResponse) {
        this.outer = refreshResponse;
    }

    @Override
    public void run() {
        this.outer.owner.dialogHelper.showVideoOverDialog(this.outer.owner, this.outer.owner.roomInfo, false, new ExitDialogCallback(this), 0);
    }
}
