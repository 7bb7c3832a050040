package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowData;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$14 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$14(LiveRecorderActivity activity) {
        this.device = activity;
    }

    /**
     * Passes the sender of gift slot 1 to requestAudienceOnce as an audience model with only id and name.
     * An empty slot does nothing.
     */
    @Override
    public void onClick(View view) {
        LiveGiftShowData giftData = LiveRecorderActivity.giftShowManager.getGiftDataByType(1);
        if (giftData != null) {
            LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
            liveRoomAudienceModel.userId = giftData.fromUserId;
            liveRoomAudienceModel.name = giftData.user_name;
            this.device.requestAudienceOnce(liveRoomAudienceModel);
        }
    }
}
