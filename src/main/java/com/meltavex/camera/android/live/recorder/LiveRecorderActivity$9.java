/*
 * Handles the gift summary reply. On success it stores giftPicUrl in roomTag and giftCount on the
 * activity, then posts $9$1 to show the bottom bar with that picture; on an error it posts $9$2 to
 * hide the bar.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$9 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$9(LiveRecorderActivity liveRecorderActivity) {
        this.activity = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JSON object posts nothing and leaves the bar as it is.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (LiveMethods.noError(iNetRequest, jsonObject, false)) {
                this.activity.roomTag = jsonObject.getString("giftPicUrl");
                this.activity.giftCount = (long) ((int) jsonObject.getNum("giftCount"));
                this.activity.runOnUiThread(new LiveRecorderActivity$9$1(this));
                return;
            }
            this.activity.runOnUiThread(new LiveRecorderActivity$9$2(this));
        }
    }
}
