package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$OnHeaderClickListener;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

/**
 * Sends a ranking header tap to the same requestAudienceOnce call that the gift slot clicks use.
 */
class LiveRecorderActivity$18 implements LiveRoomGiftRankingAdapter$OnHeaderClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$18(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onHeaderClick(LiveRoomAudienceModel liveRoomAudienceModel) {
        this.device.requestAudienceOnce(liveRoomAudienceModel);
    }
}
