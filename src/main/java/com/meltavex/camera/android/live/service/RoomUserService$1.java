/*
 * Callback for the add-room-user request that turns the server reply into one call on the stored
 * listener. A reply that passes LiveMethods.noError is read for "result" and the nested
 * liveRoomInfoResponse object. Success needs both to agree that the room is live, and every
 * refusal passes the same fixed message to onEnterRoomFailed.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 final class RoomUserService$1  implements INetResponse {
    private RoomUserService$AddRoomUserResponse response;

    RoomUserService$1(RoomUserService$AddRoomUserResponse response) {
        this.response = response;
    }

	@Override
	 public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		JsonObject jsonObject = (JsonObject) jsonValue;
		if (LiveMethods.noError(iNetRequest, jsonObject)) {
			boolean result = jsonObject.getBool("result");
			JsonObject liveinfo = ((JsonObject) jsonValue)
					.getJsonObject("liveRoomInfoResponse");
			// If result is true but liveRoomInfoResponse is missing or live_state is not 0, the
			// entry is reported as failed.
			if (result) {
				if (null != liveinfo) {
					int state = (int) liveinfo.getNum("live_state");
					if (state == 0) {
						response.onEnterRoomSuccess(jsonObject);
					} else {
						response.onEnterRoomFailed("进入直播间失败");
					}
				} else {
					response.onEnterRoomFailed("进入直播间失败");
				}
			} else {
				response.onEnterRoomFailed("进入直播间失败");
			}
		} else {
			// A network error also shows a toast, but onError is called for every reply that fails
			// the check, whether or not it is a network error.
			if (Methods.isNetworkError(jsonObject)) {
				Methods.showToastByNetworkError();
			}
			response.onError();
		}
	}
}
