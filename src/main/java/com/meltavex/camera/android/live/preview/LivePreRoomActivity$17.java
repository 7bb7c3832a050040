/*
 * Handles the reply to a room-id request. On a successful object reply it stores live_room_id in
 * the activity's sourceId, then posts a runnable to the UI thread that shares the room with the
 * title captured at construction.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LivePreRoomActivity$17 implements INetResponse {
    final LivePreRoomActivity activity;
    final String roomTitle;

    LivePreRoomActivity$17(LivePreRoomActivity livePreRoomActivity, String roomTitle) {
        this.activity = livePreRoomActivity;
        // The title is held here so the runnable posted after the reply can pass the same text to
        // shareToPlatform.
        this.roomTitle = roomTitle;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Non-object replies and error replies are dropped without feedback.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // sourceId is written before the runnable is posted, so the UI-thread share sees
                // the new value.
                this.activity.sourceId = jsonObject.getNum("live_room_id");
                // The room is started only after live_room_id has been stored in roomId.
                this.activity.runOnUiThread(new LivePreRoomActivity$17$1(this));
            }
        }
    }
}
