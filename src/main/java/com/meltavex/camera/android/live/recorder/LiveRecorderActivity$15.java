/*
 * Handles a tap on gift slot 2: the slot's sender is looked up and handed to the activity's
 * requestAudienceOnce. A slot with no gift makes the tap do nothing.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowData;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$15 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$15(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        // giftShowManager is read through the class name, so it is a static field shared by every
        // LiveRecorderActivity, not a field of this one.
        LiveGiftShowData giftData = LiveRecorderActivity.giftShowManager.getGiftDataByType(2);
        if (giftData != null) {
            // Only userId and name are copied into the model; its other fields keep whatever
            // values a new LiveRoomAudienceModel starts with.
            LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
            liveRoomAudienceModel.userId = giftData.fromUserId;
            liveRoomAudienceModel.name = giftData.user_name;
            this.device.requestAudienceOnce(liveRoomAudienceModel);
        }
    }
}
