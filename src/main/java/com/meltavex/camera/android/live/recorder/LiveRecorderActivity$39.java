/*
 * Network reply handler that refreshes the activity's panel on success and shows the network-error
 * toast only for a session error; any other failure produces no message.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class LiveRecorderActivity$39 implements INetResponse {
    LiveRecorderActivity activity;

    LiveRecorderActivity$39(LiveRecorderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonEgg = (JsonObject) response;
        if (LiveMethods.noError(request, jsonEgg)) {
            activity.postPanelRefresh();
        } else {
            // Unlike LiveRecorderActivity$37, there is no generic toast for failures that are not
            // session errors.
            if (Methods.isSessionError(jsonEgg)) {
                Methods.showToastByNetworkError();
            }
        }

    }
}
