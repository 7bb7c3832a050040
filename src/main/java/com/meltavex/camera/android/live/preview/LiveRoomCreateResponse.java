/*
 * Handles the reply to a live room creation request: on success it stores the returned room id on
 * the activity and then shares with the key given at construction, through RoomIdRunnable on the
 * UI thread.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRoomCreateResponse implements INetResponse {
    final LivePreRoomActivity activity;
    final String key;

    LiveRoomCreateResponse(LivePreRoomActivity livePreRoomActivity, String shareKey) {
        this.activity = livePreRoomActivity;
        this.key = shareKey;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JsonObject, or that carries an error, is dropped without any share
        // or feedback.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // sourceId is set before shareToPlatform is posted, so the share and any later share
                // report use the new room id.
                this.activity.sourceId = jsonObject.getNum("live_room_id");
                this.activity.runOnUiThread(new RoomIdRunnable(this));
            }
        }
    }
}
