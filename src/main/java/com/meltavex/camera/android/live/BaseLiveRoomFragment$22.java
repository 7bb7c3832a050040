/*
 * Handles the result of adding the current user to a live room. On success, the guard flag from
 * the response JSON is copied into the fragment's selfAudienceModel. Failure and error are only
 * logged, and a skipped request does nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class BaseLiveRoomFragment$22 implements RoomUserService$AddRoomUserResponse {
    private BaseLiveRoomFragment fragment;

    /**
     * A skipped add request leaves all state unchanged.
     */
    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse
    public final void onSkipped() {
    }

    BaseLiveRoomFragment$22(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse
    public final void onEnterRoomSuccess(JsonObject jsonObject) {
        Methods.logInfo("BaseLiveRoomFragment", "添加用户到直播间成功！");
        // selfAudienceModel is the only fragment state any callback here changes.
        this.fragment.selfAudienceModel.parseGuardFlag(jsonObject);
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse
    public final void onEnterRoomFailed(String message) {
        Methods.logInfo("BaseLiveRoomFragment", message);
    }

    @Override // com.meltavex.camera.android.live.service.RoomUserService$AddRoomUserResponse
    public final void onError() {
        Methods.logInfo("BaseLiveRoomFragment", "系统服务出错或者网络出错");
    }
}
