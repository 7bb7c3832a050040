/*
 * Refreshes viewerCountText on the UI thread with the formatted total from the activity's
 * likeData; LikeCountUpdater posts it after each setLiked call.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.service.DataService;

class LiveRecorderActivity$LikeCountUpdater$1 implements Runnable {
    private LiveRecorderActivity$LikeCountUpdater updater;

    LiveRecorderActivity$LikeCountUpdater$1(LiveRecorderActivity$LikeCountUpdater liveRecorderActivity$LikeCountUpdater) {
        this.updater = liveRecorderActivity$LikeCountUpdater;
    }

    @Override
    public void run() {
        // Nothing is updated while headerImage is null, even though only viewerCountText is
        // written.
        if (this.updater.activity.headerImage != null) {
            // Zero and negative totals are shown as formatCount(0).
            int totalCount = this.updater.activity.likeData.getTotalCount();
            new StringBuilder("点击").append(totalCount);
            if (totalCount > 0) {
                this.updater.activity.viewerCountText.setText(new StringBuilder().append(DataService.formatCount((long) totalCount)).toString());
            } else {
                this.updater.activity.viewerCountText.setText(new StringBuilder().append(DataService.formatCount(0)).toString());
            }
        }
    }
}
