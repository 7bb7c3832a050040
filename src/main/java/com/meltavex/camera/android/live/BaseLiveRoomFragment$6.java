/*
 * Network callback for the relation between the current user and an audience member. It clears the
 * fragment's requesting flag and maps the reply's relation flags to a RelationStatus on the model.
 * On success it posts BaseLiveRoomFragment$6$1 to the UI thread, which fills in room details and
 * opens the personal info dialog. A reply that is not a JSON object, or that fails noError, leaves
 * the status unchanged and opens no dialog.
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

class BaseLiveRoomFragment$6 implements INetResponse {
    final BaseLiveRoomFragment fragment;
    final LiveRoomAudienceModel model;

    BaseLiveRoomFragment$6(BaseLiveRoomFragment baseLiveRoomFragment, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.fragment = baseLiveRoomFragment;
        this.model = liveRoomAudienceModel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // isRequestingUser is cleared before any parsing, so it runs even on errors or
        // non-object responses.
        this.fragment.isRequestingUser = false;
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                // The flags are checked in a fixed order and the first one equal to 1 wins; for
                // example, isFriend 0, bhasRequestA 1 and ahasFollowedB 1 gives APPLY_WATCHED.
                if (jsonObject.getNum("isFriend") == 1) {
                    this.model.setRelationStatus(RelationStatus.DOUBLE_WATCH);
                } else if (jsonObject.getNum("bhasRequestA") == 1) {
                    this.model.setRelationStatus(RelationStatus.APPLY_WATCHED);
                } else if (jsonObject.getNum("ahasFollowedB") == 1) {
                    this.model.setRelationStatus(RelationStatus.SINGLE_WATCH);
                } else if (jsonObject.getNum("bhasFollowedA") == 1) {
                    this.model.setRelationStatus(RelationStatus.SINGLE_WATCHED);
                } else if (jsonObject.getNum("ahasRequestB") == 1) {
                    this.model.setRelationStatus(RelationStatus.APPLY_WATCH);
                } else {
                    // NO_WATCH applies only when none of the five flags equals 1.
                    this.model.setRelationStatus(RelationStatus.NO_WATCH);
                }
                this.fragment.runOnUiThread(new BaseLiveRoomFragment$6$1(this));
            }
        }
    }
}
