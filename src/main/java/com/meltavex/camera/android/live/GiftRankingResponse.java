/*
 * Handles a gift ranking response: it parses recordList into the activity's rankingList, then
 * posts a UI-thread task that shows either the updated list or the empty view. Parsing runs inside
 * response, so rankingList is filled before the posted task reads it.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GiftRankingResponse implements INetResponse {
    final LiveRecorderActivity owner;

    GiftRankingResponse(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // The ranking is marked loaded before the error check, so a failed request also counts
            // as loaded; a non-object response sets nothing.
            LiveRecorderActivity.setRankingLoaded(this.owner, true);
            if (Methods.noError(iNetRequest, jsonObject)) {
                int num = (int) jsonObject.getNum("has_more");
                LiveRoomGiftRankingHelper.parseRankingList(jsonObject.getJsonArray("recordList"), this.owner.rankingList, this.owner.isLandscape);
                this.owner.runOnUiThread(new GiftRankingUpdateTask(this, num));
                return;
            }
            this.owner.runOnUiThread(new GiftRankingEmptyTask(this));
        }
    }
}
