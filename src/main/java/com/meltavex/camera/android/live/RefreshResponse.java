/*
 * Response to a request that ends the live room. Whatever the outcome, it posts ShowExitDialogTask
 * to the UI thread so the video-over dialog appears.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Stops the live room on success, or shows a network or generic toast on failure.
 */
class RefreshResponse implements INetResponse {
    final LiveRecorderActivity owner;

    RefreshResponse(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // stopLiveRoom runs on the thread that delivers the response, before the dialog is
            // posted.
            this.owner.stopLiveRoom();
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        } else {
            // Errors that are not network errors get a fixed network-trouble message shown as a
            // toast.
            Methods.showToast("网络异常...", true);
        }
        this.owner.runOnUiThread(new ShowExitDialogTask(this));
    }
}
