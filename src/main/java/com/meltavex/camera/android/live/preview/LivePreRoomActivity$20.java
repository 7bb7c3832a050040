/*
 * Handles the start-room reply. Loading is hidden first. On success the reply fields are read on
 * the callback thread and handed to a UI-thread runnable that launches the recorder with them. A
 * network error shows the shared network toast. Any other reply with error_code goes to
 * onRoomError, and a failed reply without error_code does nothing more.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LivePreRoomActivity$20 implements INetResponse {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$20(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Message 4 hides the loading indicator before the reply is examined, whatever the
        // outcome.
        this.activity.mHandler.sendEmptyMessage(4);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            long liveRoomId = jsonObject.getNum("live_room_id");
            String activityId = jsonObject.getString("activity_id");
            // player_id, live_state and gag_state are narrowed to int. Only live_room_id stays
            // long.
            int playerId = (int) jsonObject.getNum("player_id");
            String title = jsonObject.getString("title");
            String coverImgUrl = jsonObject.getString("cover_img_url");
            int liveState = (int) jsonObject.getNum("live_state");
            int gagState = (int) jsonObject.getNum("gag_state");
            // The push address is read from jinshan_push_url and is passed on under the push_url
            // extra.
            String pushUrl = jsonObject.getString("jinshan_push_url");
            // The recorder launch is posted to the UI thread.
            this.activity.runOnUiThread(new LivePreRoomActivity$20$1(this, liveRoomId, activityId, playerId, coverImgUrl, liveState, gagState, title, pushUrl));
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        } else if (jsonObject.containsKey("error_code")) {
            // The whole reply object is passed, not only its error code.
            this.activity.onRoomError(jsonObject);
        }
    }
}
