/*
 * UI-thread task that shows the unstable-network dialog, whose single button exits the live
 * session.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class ShowNetworkErrorDialogTask implements Runnable {
    final LiveRecorderActivity owner;

    ShowNetworkErrorDialogTask(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void run() {
        // A new dialog is built only when none exists or the old one is hidden, so repeated posts
        // never stack a second visible copy.
        if (this.owner.exitDialog == null || (this.owner.exitDialog != null && !this.owner.exitDialog.isShowing())) {
            this.owner.exitDialog = new RenrenConceptDialog.Builder(this.owner).setMessage("直播失败啦，您的网络并不稳定，请检查网络。").setCanceledOnTouchOutside(false).setNeutralButton("退出直播", new ExitLiveClickListener(this)).create();
            this.owner.exitDialog.setMessageStyle(16);
            this.owner.exitDialog.show();
        }
    }
}
