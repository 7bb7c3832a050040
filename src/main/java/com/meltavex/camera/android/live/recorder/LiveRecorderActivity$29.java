/*
 * Response wrapper for a live request. On success it passes the reply's content string to
 * access$6400; a null reply, or one without a content key, is ignored.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.utils.json.JsonObject;

class LiveRecorderActivity$29 extends INetResponseWrapperForLive {
    private LiveRecorderActivity device;

    LiveRecorderActivity$29(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onSuccess(JsonObject jsonObject) {
        if (jsonObject != null && jsonObject.containsKey("content")) {
            LiveRecorderActivity.access$6400(this.device, jsonObject.getString("content"));
        }
    }
}
