/*
 * Upload response callback for the speed test: whatever the server returns, it ends the inspection
 * through the static LivePushTrafficInspector.stop(), and the response content is not examined.
 */
package com.meltavex.camera.android.live.traffic;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class LivePushTrafficInspector$1 implements INetResponse {

    private LivePushTrafficInspector inspector;

    LivePushTrafficInspector$1(LivePushTrafficInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        "response = ".concat(String.valueOf(response.toJsonString()));
        LivePushTrafficInspector.stop();
    }
}
