/*
 * Handles a follow request's response by storing its numeric result in the audience model's
 * isFollowed flag.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class FollowResultResponse implements INetResponse {
    private LiveRecorderActivity owner;
    private LiveRoomAudienceModel audienceModel;

    FollowResultResponse(LiveRecorderActivity liveRecorderActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.audienceModel = liveRoomAudienceModel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Unchecked cast: a non-object response throws ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            long num = jsonObject.getNum("result");
            // Only 0 and 1 are accepted: 1 sets isFollowed to true and 0 sets it to false, while
            // any other value, such as 2, leaves the flag as it was.
            if (num == 0 || num == 1) {
                this.audienceModel.isFollowed = num == 1;
            }
        }
    }
}
