/*
 * Forwards live-room state broadcasts to a listener supplied at construction.
 */
package com.meltavex.camera.android.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.live.LiveRoomState;

public class LiveRoomInfoReceiver extends BroadcastReceiver {
    private static String TAG = "LiveRoomInfoReceiver";
    private static String ACTION_LIVE_ROOM_INFO_CHANGED = "com.meltavex.camera.android.live_room_info_changed";
    private static String EXTRA_LIVE_ROOM_STATE = "live_room_state";
    private LiveRoomInfoReceiver$IUpdateLiveRoomInfo listener;

    public LiveRoomInfoReceiver(LiveRoomInfoReceiver$IUpdateLiveRoomInfo liveRoomInfoReceiver$IUpdateLiveRoomInfo) {
        this.listener = liveRoomInfoReceiver$IUpdateLiveRoomInfo;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        LiveRoomState liveRoomState;
        // Returns without calling the listener for a null intent, any other action, a missing
        // state extra or a null listener. Otherwise the Serializable extra is cast to
        // LiveRoomState and passed on.
        if (intent == null || !intent.getAction().equals(ACTION_LIVE_ROOM_INFO_CHANGED) || (liveRoomState = (LiveRoomState) intent.getExtras().getSerializable(EXTRA_LIVE_ROOM_STATE)) == null || this.listener == null) {
            return;
        }
        this.listener.updateLiveRoomInfo(liveRoomState);
    }
}
