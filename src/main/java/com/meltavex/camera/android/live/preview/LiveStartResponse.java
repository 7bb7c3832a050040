/*
 * Handles the reply to a start-live request: it reads the room details from a successful reply and
 * hands them to StartRecorderRunnable on the UI thread, which opens the recorder.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveStartResponse implements INetResponse {
    final LivePreRoomActivity activity;

    LiveStartResponse(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest request, JsonValue response) {
        // Message 4 goes to the handler before the reply is checked, so it is sent for success and
        // for every kind of error.
        this.activity.mHandler.sendEmptyMessage(4);
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            long liveRoomId = jsonObject.getNum("live_room_id");
            String activityId = jsonObject.getString("activity_id");
            // These getNum values are cast to int; only liveRoomId keeps the full long.
            int playerId = (int) jsonObject.getNum("player_id");
            String coverImgUrl = jsonObject.getString("cover_img_url");
            int state = (int) jsonObject.getNum("live_state");
            int gagState = (int) jsonObject.getNum("gag_state");
            String title = jsonObject.getString("title");
            String pushUrl = jsonObject.getString("jinshan_push_url");
            this.activity.runOnUiThread(new StartRecorderRunnable(this, liveRoomId, activityId, playerId, coverImgUrl, state, gagState, title, pushUrl));
        } else if (Methods.isSessionError(jsonObject)) {
            Methods.showToastByNetworkError();
        } else if (jsonObject.containsKey("error_code")) {
            int errorCode = (int) jsonObject.getNum("error_code");
            this.activity.showCoverStatus(errorCode);
        }
    }
}
