/*
 * Network reply handler that fills the LiveRoomAudienceModel given at construction, in place, with
 * the user's counts, ID, name and avatar, plus whatever parseStarLevel, parseRegionAndSign and
 * parseLiveVip read from the same response. Callers holding that model see the new values.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 观众信息
 */

 class LiveRecorderActivity$4 implements INetResponse {
    private   LiveRoomAudienceModel model;
    private LiveRecorderActivity activity;
    LiveRecorderActivity$4(LiveRecorderActivity activity,LiveRoomAudienceModel model) {
        this.model=model;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonEgg = (JsonObject) response;
        // On error, the model keeps the values it already had.
        if (LiveMethods.noError(request, jsonEgg)) {
            model.subCount = (int) jsonEgg.getNum("sub_count");
            model.pubCount = (int) jsonEgg.getNum("pub_count");
            // sortIndex receives the liked_count value, not a list position.
            model.sortIndex = (int) jsonEgg.getNum("liked_count");
            model.userId = jsonEgg.getNum("user_id");
            model.name = jsonEgg.getString("user_name");
            model.headUrl = jsonEgg.getString("head_url");
            model.parseStarLevel(jsonEgg);
            model.parseRegionAndSign(jsonEgg);
            model.parseLiveVip(jsonEgg);
        }
    }


}
