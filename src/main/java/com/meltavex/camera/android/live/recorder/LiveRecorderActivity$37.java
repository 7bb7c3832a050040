/*
 * Network reply handler that asks the activity to refresh its panel on success. On failure it
 * shows the network-error toast for a session error and a generic network toast otherwise, and in
 * every case it then posts LiveRecorderActivity$37$1 to the UI thread.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 *  关闭直播间
 */
 class LiveRecorderActivity$37 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$37(LiveRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest req, JsonValue response) {
        JsonObject result = (JsonObject) response;
        if (LiveMethods.noError(req, result)) {
            activity.postPanelRefresh();
        } else {
            if (Methods.isSessionError(result)) {
                Methods.showToastByNetworkError();
            } else {
                Methods.showToast("网络异常...", true);
            }
        }

        // Runs whatever the result, so the follow-up UI step still happens after an error.
        activity.runOnUiThread(new LiveRecorderActivity$37$1(this));
    }

}
