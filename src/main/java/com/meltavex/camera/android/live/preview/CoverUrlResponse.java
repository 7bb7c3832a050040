/*
 * Handles the server reply to a cover request by recording an outcome code and, on success, the
 * large image URL on the activity, then sending message 5 to its handler in every case.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CoverUrlResponse implements INetResponse {
    private LivePreRoomActivity activity;

    CoverUrlResponse(LivePreRoomActivity context) {
        this.activity = context;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest request, JsonValue errValue) {
        JsonObject jsonObject = (JsonObject) errValue;
        if (Methods.noError(request, jsonObject)) {
            // coverLoadFlag is 0 on success, 1 on a session error and 2 on any other error; it is
            // set before the message is sent so the handler sees the new value.
            this.activity.coverLoadFlag = 0;
            jsonObject.getString("img_main");
            LivePreRoomActivity livePreRoomActivity = this.activity;
            // Only img_large is kept; on the error branches coverImgUrl keeps its earlier value.
            String largeUrl = jsonObject.getString("img_large");
            livePreRoomActivity.coverImgUrl = largeUrl;
            this.activity.mHandler.sendEmptyMessage(5);
        } else if (Methods.isSessionError(jsonObject)) {
            this.activity.coverLoadFlag = 1;
            Methods.showToastByNetworkError();
            this.activity.mHandler.sendEmptyMessage(5);
        } else {
            this.activity.coverLoadFlag = 2;
            this.activity.mHandler.sendEmptyMessage(5);
        }
    }
}
