/*
 * Click listener that opens the gift ranking panel. It acts only when the rank container is not
 * visible (0 is View.VISIBLE): it raises isLoading, runs the same access$5100 and access$6500
 * calls as a pull refresh, then scales the container in.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$17 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$17(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.device.rankContainer.getVisibility() != 0) {
            this.device.isLoading = true;
            LiveRecorderActivity.access$5100(this.device, 0);
            LiveRecorderActivity.access$6500(this.device, false);
            LiveRoomGiftRankingHelper.animateViewScale(this.device.rankContainer, true);
        }
    }
}
