/*
 * A Runnable that writes the total from the activity's like data into the viewer count view,
 * formatted by DataService.formatCount. It does nothing while the activity's viewer icon is null.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.DataService;

class LiveRecorderActivity$LikeCountUpdater$1 implements Runnable {
    private LiveRecorderActivity$LikeCountUpdater updater;

    LiveRecorderActivity$LikeCountUpdater$1(LiveRecorderActivity$LikeCountUpdater liveRecorderActivity$LikeCountUpdater) {
        this.updater = liveRecorderActivity$LikeCountUpdater;
    }

    @Override
    public void run() {
        if (this.updater.liveActivity.viewerIcon != null) {
            int likeCount = this.updater.liveActivity.likeData.getTotalCount();
            new StringBuilder("点击").append(likeCount);
            // Totals of zero or below are shown as the formatted value of 0, so a total of -3
            // displays the same as 0.
            if (likeCount > 0) {
                this.updater.liveActivity.viewerCountView.setText(DataService.formatCount(likeCount) + "");
            } else {
                this.updater.liveActivity.viewerCountView.setText(DataService.formatCount(0L) + "");
            }
        }
    }
}
