/*
 * Callback through which LiveRoomInfoReceiver passes each received room state.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.live.LiveRoomState;

public interface LiveRoomInfoReceiver$IUpdateLiveRoomInfo {
    void updateLiveRoomInfo(LiveRoomState liveRoomState);
}
