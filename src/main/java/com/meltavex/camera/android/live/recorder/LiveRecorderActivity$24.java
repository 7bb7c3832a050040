package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameJoinerHelper;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

/**
 * Guess-game joiner header taps go to the same requestAudienceOnce call as ranking headers and gift slots.
 */
class LiveRecorderActivity$24 implements LiveGuessGameJoinerHelper.OnHeaderClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$24(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onHeaderClick(LiveRoomAudienceModel liveRoomAudienceModel) {
        this.device.requestAudienceOnce(liveRoomAudienceModel);
    }
}
