/*
 * On click, opens the audience info for the sender of the gift shown in slot type 1. Only the
 * sender's id and name are filled in.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowData;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class BaseLiveRoomFragment$27 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$27(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // giftShowManager is used without a null check; if no gift data exists for type 1, the
        // click does nothing.
        LiveGiftShowData giftDataByType = this.fragment.giftShowManager.getGiftDataByType(1);
        if (giftDataByType != null) {
            LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
            liveRoomAudienceModel.userId = giftDataByType.fromUserId;
            liveRoomAudienceModel.name = giftDataByType.user_name;
            this.fragment.showAudienceInfo(liveRoomAudienceModel);
        }
    }
}
