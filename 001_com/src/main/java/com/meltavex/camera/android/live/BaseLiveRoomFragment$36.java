package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

final class BaseLiveRoomFragment$36 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$36(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onClick(View view) {
        // For sourceType 11 the activityId is sent in place of the liveId. The room id and user
        // ids are narrowed to int before sending.
        ServiceProvider.reportContent(this.fragment.reportResponse, (int) this.fragment.liveRoomInfo.id, this.fragment.sourceType, this.fragment.sourceSubType, this.fragment.sourceType == 11 ? this.fragment.liveRoomInfo.activityId : this.fragment.liveRoomInfo.liveId, (int) Variables.user_id, Variables.user_name, this.fragment.liveRoomInfo.coverImgUrl, this.fragment.liveRoomInfo.title, "", (int) this.fragment.liveRoomInfo.playerUserId, this.fragment.liveRoomInfo.playerName);
    }
}
