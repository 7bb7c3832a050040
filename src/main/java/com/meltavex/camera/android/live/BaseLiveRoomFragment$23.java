/*
 * Handles the result of adding the current user to a replay room. On success, the guard flag from
 * the response JSON is copied into the fragment's selfAudienceModel; failure and error are only
 * logged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.RoomUserService$AddReplayRoomUserResponse;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class BaseLiveRoomFragment$23 implements RoomUserService$AddReplayRoomUserResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$23(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddReplayRoomUserResponse
    public final void onEnterReplayRoomSuccess(JsonObject jsonObject) {
        Methods.logInfo("BaseLiveRoomFragment", "添加用户到录播间成功！");
        // As with the live-room callback, selfAudienceModel is the only fragment state changed
        // here.
        this.fragment.selfAudienceModel.parseGuardFlag(jsonObject);
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddReplayRoomUserResponse
    public final void onEnterReplayRoomFailed(String message) {
        Methods.logInfo("BaseLiveRoomFragment", message);
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddReplayRoomUserResponse
    public final void onError() {
        Methods.logInfo("BaseLiveRoomFragment", "系统服务出错或者网络出错");
    }
}
