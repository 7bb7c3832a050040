/*
 * Network callback that copies a user's profile counts, id, name and avatar URL from a JSON reply
 * into the given audience model, then has the model parse its star level, region, sign and live
 * VIP data. When noError reports a failure nothing is written, so the model keeps its earlier
 * values. It runs on whichever thread delivers the reply and posts nothing to the UI thread.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseLiveRoomFragment$5 implements INetResponse {
    private BaseLiveRoomFragment fragment;
    private LiveRoomAudienceModel model;

    BaseLiveRoomFragment$5(BaseLiveRoomFragment baseLiveRoomFragment, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.model = liveRoomAudienceModel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        new StringBuilder().append(jsonObject);
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            // The card's counts: sub_count its fans, pub_count whom the user watches (follows),
            // liked_count the stars of the gifts received. They are cast to int, while user_id
            // keeps the full getNum value.
            this.model.fansCount = (int) jsonObject.getNum("sub_count");
            this.model.watchCount = (int) jsonObject.getNum("pub_count");
            this.model.giftCount = (int) jsonObject.getNum("liked_count");
            this.model.userId = jsonObject.getNum("user_id");
            this.model.name = jsonObject.getString("user_name");
            this.model.headUrl = jsonObject.getString("head_url");
            // Each parse helper receives the whole reply object and reads its own fields from it.
            this.model.parseStarLevel(jsonObject);
            this.model.parseRegionAndSign(jsonObject);
            this.model.parseLiveVip(jsonObject);
        }
    }
}
