/*
 * Network reply handler that refreshes the activity's panel on success. On failure it calls
 * Methods.isSessionError without using the answer, so no message is shown from here.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class LiveRecorderActivity$40 implements INetResponse {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$40(LiveRecorderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonEgg = (JsonObject) response;
        if (LiveMethods.noError(request, jsonEgg)) {
            activity.postPanelRefresh();
        } else {
            // Compared with LiveRecorderActivity$39, this path shows no network-error toast even
            // for a session error.
            Methods.isSessionError(jsonEgg);
        }
    }

}
