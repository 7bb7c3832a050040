/*
 * Network callback for the privacy level. For a JSON object reply, it passes the request and
 * object to $7$1 on the UI thread unless the fragment is detached. Other reply types are ignored.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$7 implements INetResponse {
    final InputPublisherFragment fragment;

    InputPublisherFragment$7(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            // The detached check uses the fragment's state at callback time; $7$1 does not check
            // again before it runs.
            if (!this.fragment.isDetached()) {
                this.fragment.activity.runOnUiThread(new InputPublisherFragment$7$1(this, request, object));
            }
        }
    }
}
