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
        // For dialogSourceType 11 the activityId is sent in place of the liveId. The room id and user
        // ids are narrowed to int before sending.
        ServiceProvider.reportContent(this.fragment.reportResponse, (int) this.fragment.roomInfo.id, this.fragment.dialogSourceType, this.fragment.dialogSourceCode, this.fragment.dialogSourceType == 11 ? this.fragment.roomInfo.activityId : String.valueOf(this.fragment.roomInfo.liveId), (int) Variables.user_id, Variables.user_name, this.fragment.roomInfo.coverImgUrl, this.fragment.roomInfo.title, "", (int) this.fragment.roomInfo.playerId, this.fragment.roomInfo.playerName);
    }
}
