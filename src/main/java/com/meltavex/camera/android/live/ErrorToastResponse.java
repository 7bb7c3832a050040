/*
 * Response handler that refreshes the activity's UI through refreshOnUi when the request succeeds,
 * and shows the network-error toast when the failure is a network error. Any other error does
 * nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ErrorToastResponse implements INetResponse {
    private LiveRecorderActivity owner;

    ErrorToastResponse(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Unchecked cast: a non-object response throws ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.owner.refreshOnUi();
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
    }
}
