/*
 * Records the result of an audience-related request on the given LiveRoomAudienceModel: when the
 * reply is a JSON object that passes LiveMethods.noError, its result number is copied into
 * resultState.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$5 implements INetResponse {
    private LiveRecorderActivity activity;
    private LiveRoomAudienceModel audienceModel;

    LiveRecorderActivity$5(LiveRecorderActivity liveRecorderActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.audienceModel = liveRoomAudienceModel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (!(jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            long num = jsonObject.getNum("result");
            // Only results 0 and 1 are stored, and any other value leaves resultState as it was;
            // the long is narrowed to int only after this check.
            if (num == 0 || num == 1) {
                this.audienceModel.resultState = (int) num;
            }
        }
    }
}
