/*
 * Maps a relation reply onto the model's RelationStatus, then posts RelationStatusUpdateTask to
 * show the personal-info dialog. The flags are checked in a fixed order, and the first one equal
 * to 1 decides the status. Failed or non-object replies only clear isRequestingUser and show
 * nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RelationStatusResponse implements INetResponse {

    final BaseLiveRoomFragment fragment;
    final LiveRoomAudienceModel model;

    RelationStatusResponse(BaseLiveRoomFragment fragment, LiveRoomAudienceModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void response(final INetRequest req, JsonValue response) {
        // isRequestingUser is cleared for every reply, including errors and non-object replies,
        // before anything is parsed.
        fragment.isRequestingUser = false;
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            Methods.logInfo("HttpProviderWrapper", result.toJsonString());
            if (LiveMethods.noError(req, result)) {
                // The order is isFriend, bhasRequestA, ahasFollowedB, bhasFollowedA, ahasRequestB,
                // and otherwise NO_WATCH. For example, isFriend 0, bhasRequestA 0, ahasFollowedB 1
                // and bhasFollowedA 1 give SINGLE_WATCH, because ahasFollowedB is checked first.
                if (result.getNum("isFriend") == 1) {
                    model.setRelationStatus(RelationStatus.DOUBLE_WATCH);
                } else if (result.getNum("bhasRequestA") == 1) {
                    model.setRelationStatus(RelationStatus.APPLY_WATCHED);
                } else if (result.getNum("ahasFollowedB") == 1) {
                    model.setRelationStatus(RelationStatus.SINGLE_WATCH);
                } else if (result.getNum("bhasFollowedA") == 1) {
                    model.setRelationStatus(RelationStatus.SINGLE_WATCHED);
                } else if (result.getNum("ahasRequestB") == 1) {
                    // 存在申请关注
                    model.setRelationStatus(RelationStatus.APPLY_WATCH);
                } else {
                    model.setRelationStatus(RelationStatus.NO_WATCH);
                }
                // The model is changed here on the response thread before the UI task reads it.
                fragment.runOnUiThread(new RelationStatusUpdateTask(RelationStatusResponse.this));
            }
        }
    }
}
