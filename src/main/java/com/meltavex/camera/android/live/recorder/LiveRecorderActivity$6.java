/*
 * Handles the relation lookup for one audience member. It clears the activity's
 * relation-requesting flag, maps the reply's flags to a RelationStatus on the shared
 * LiveRoomAudienceModel, and then posts LiveRecorderActivity$6$1 to fill in room details and show
 * the user dialog. The model is written on the callback thread before the UI Runnable reads it.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$6 implements INetResponse {
    final LiveRecorderActivity activity;
    final LiveRoomAudienceModel audienceModel;

    LiveRecorderActivity$6(LiveRecorderActivity liveRecorderActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.activity = liveRecorderActivity;
        this.audienceModel = liveRoomAudienceModel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Cleared before any check, so an error or non-object reply still ends the requesting
        // state.
        this.activity.setRelationRequesting(false);
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                // Flags are tested in a fixed order and the first one equal to 1 wins; for
                // example, isFriend 1 gives DOUBLE_WATCH even if ahasFollowedB is also 1. With no
                // flag set the status is NO_WATCH.
                if (jsonObject.getNum("isFriend") == 1) {
                    this.audienceModel.setRelationStatus(RelationStatus.DOUBLE_WATCH);
                } else if (jsonObject.getNum("bhasRequestA") == 1) {
                    this.audienceModel.setRelationStatus(RelationStatus.APPLY_WATCHED);
                } else if (jsonObject.getNum("ahasFollowedB") == 1) {
                    this.audienceModel.setRelationStatus(RelationStatus.SINGLE_WATCH);
                } else if (jsonObject.getNum("bhasFollowedA") == 1) {
                    this.audienceModel.setRelationStatus(RelationStatus.SINGLE_WATCHED);
                } else if (jsonObject.getNum("ahasRequestB") == 1) {
                    this.audienceModel.setRelationStatus(RelationStatus.APPLY_WATCH);
                } else {
                    this.audienceModel.setRelationStatus(RelationStatus.NO_WATCH);
                }
                // The dialog opens only after a reply without error.
                this.activity.runOnUiThread(new LiveRecorderActivity$6$1(this));
            }
        }
    }
}
