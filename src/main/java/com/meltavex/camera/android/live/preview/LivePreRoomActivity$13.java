/*
 * Handles the reply to a cover photo upload. It sorts the reply into success, network error or
 * other failure, then returns control to the activity through its handler.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * coverLoadFlag is 0 on success, 1 on a network error and 2 on any other error. Message 5 is
 * sent in every case.
 */
class LivePreRoomActivity$13 implements INetResponse {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$13(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The cast requires the reply to be a JSON object.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.activity.coverLoadFlag = 0;
            jsonObject.getString("img_main");
            // coverImgUrl is set before message 5 is sent, so the handler already sees the new
            // URL.
            this.activity.coverImgUrl = jsonObject.getString("img_large");
            this.activity.mHandler.sendEmptyMessage(5);
        } else if (Methods.isNetworkError(jsonObject)) {
            this.activity.coverLoadFlag = 1;
            // Only a network error shows a toast. Other failures are reported through the flag
            // alone.
            Methods.showToastByNetworkError();
            this.activity.mHandler.sendEmptyMessage(5);
        } else {
            this.activity.coverLoadFlag = 2;
            this.activity.mHandler.sendEmptyMessage(5);
        }
    }
}
