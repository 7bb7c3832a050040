/*
 * Listener for replay-room entry: it receives the raw reply on success, a message on refusal, or
 * onError on failure.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.utils.json.JsonObject;

public interface RoomUserService$AddReplayRoomUserResponse {
    void onEnterReplayRoomSuccess(final JsonObject res);

    void onEnterReplayRoomFailed(String text);

    void onError();
}
