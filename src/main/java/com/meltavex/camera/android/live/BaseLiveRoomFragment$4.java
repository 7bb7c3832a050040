/*
 * Handles the reply to a forbid-state query for one audience member. A reply that passes
 * LiveMethods.noError sets forbidState to 1 when "result" is 1 and to 0 otherwise; a failed reply
 * leaves forbidState unchanged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class BaseLiveRoomFragment$4 implements INetResponse {
    private LiveRoomAudienceModel audience;
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$4(BaseLiveRoomFragment baseLiveRoomFragment, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.fragment = baseLiveRoomFragment;
        this.audience = liveRoomAudienceModel;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            this.audience.forbidState = jsonObject.getNum("result") == 1 ? 1 : 0;
        }
        // This applies only when the member is the current user. A nonzero forbidState, new or
        // kept from before, calls setGagged, and isRequestingUser is cleared whether the query
        // succeeded or not.
        if (this.audience.userId == Variables.user_id) {
            if (this.audience.forbidState != 0) {
                this.fragment.setGagged();
            }
            this.fragment.isRequestingUser = false;
        }
    }
}
