/*
 * Response handler for a background refresh: on success it calls refreshOnUi on the activity. On
 * failure it shows no toast, unlike ErrorToastResponse, which reports network errors.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SilentRefreshResponse implements INetResponse {
    private LiveRecorderActivity owner;

    SilentRefreshResponse(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Unchecked cast: a non-object response throws ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.owner.refreshOnUi();
        } else {
            Methods.isNetworkError(jsonObject);
        }
    }
}
