/*
 * Listener for live-room entry outcomes; the shown callback calls every method here except
 * onSkipped.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.utils.json.JsonObject;

public interface RoomUserService$AddRoomUserResponse {

    void onSkipped();

    /**
     * 进入播主成功，可以开始播放
     */
    void onEnterRoomSuccess(final JsonObject res);

    void onEnterRoomFailed(String text);

    void onError();
}
