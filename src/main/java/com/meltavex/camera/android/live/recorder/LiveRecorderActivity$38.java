/*
 * Network reply handler that copies the response's boolean result field into activity.isPaused
 * when the error check passes; on error, isPaused keeps its previous value.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class LiveRecorderActivity$38  implements INetResponse {
    LiveRecorderActivity activity;

    LiveRecorderActivity$38(LiveRecorderActivity activity) {
        this.activity = activity;

    }
    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonEgg = (JsonObject) response;
        new StringBuilder("hasUsersSatisfy: ").append(jsonEgg.toJsonString());
        // Passes false as the third argument, unlike the two-argument LiveMethods.noError that the
        // sibling handlers use.
        if (Methods.noError(request, jsonEgg, false)) {
            activity.isPaused = jsonEgg.getBool("result");
        }

    }
}
