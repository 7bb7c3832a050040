/*
 * Callback for the replay-room entry request. It works like the live-room callback but makes no
 * room-state check. A reply that passes LiveMethods.noError goes to onEnterReplayRoomSuccess when
 * "result" is true and to onEnterReplayRoomFailed otherwise. Any other reply shows a network toast
 * if it is a network error, then calls onError.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 final class RoomUserService$2 implements INetResponse {
    private RoomUserService$AddReplayRoomUserResponse response;
    RoomUserService$2(RoomUserService$AddReplayRoomUserResponse response) {
        this.response = response;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            boolean result = jsonObject.getBool("result");
            if (result) {
                response.onEnterReplayRoomSuccess(jsonObject);
            } else {
                response.onEnterReplayRoomFailed("进入录播间失败");
            }
        } else {
            if (Methods.isNetworkError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
            response.onError();
        }
    }
}
