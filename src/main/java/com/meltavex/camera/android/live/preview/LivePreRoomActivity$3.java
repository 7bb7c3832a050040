package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles the verify-user response, where success needs "result" equal to 1.
 */
class LivePreRoomActivity$3 implements INetResponse {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$3(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        new StringBuilder("livevideoVerifyUser: ").append(jsonObject.toJsonString());
        // A missing result or any other value counts as failure. Only an error_code then reaches
        // showCoverStatus; otherwise the failure is silent.
        if (!jsonObject.containsKey("result") || jsonObject.getNum("result") != 1L) {
            if (jsonObject.containsKey("error_code")) {
                activity.showCoverStatus((int) jsonObject.getNum("error_code"));
            }
        }
    }
}
