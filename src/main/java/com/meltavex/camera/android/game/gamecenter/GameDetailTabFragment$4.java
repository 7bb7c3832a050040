/*
 * Handles the network reply for game detail data: a reply that is a JSON object and passes the
 * error check is parsed into the fragment's gameDetailInfo, and follow-up tasks are then posted to
 * the host activity's UI thread.
 */
package com.meltavex.camera.android.game.gamecenter;

import com.meltavex.camera.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GameDetailTabFragment$4 implements INetResponse {
    final GameDetailTabFragment fragment;

    GameDetailTabFragment$4(GameDetailTabFragment gameDetailTabFragment) {
        this.fragment = gameDetailTabFragment;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A null or non-object reply skips parsing, so gameDetailInfo keeps whatever value it had
        // before.
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            new StringBuilder("result").append(jsonObject);
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // Assigned before the first UI task is queued, so that task sees the newly parsed
                // info.
                this.fragment.gameDetailInfo = new GameDetailInfo().parse(jsonObject);
                this.fragment.getHostActivity().runOnUiThread(new GameDetailTabFragment$4$1(this));
            }
        }
        // Queued for every reply, including null, non-object and error replies, and after the
        // success task when that one was queued.
        this.fragment.getHostActivity().runOnUiThread(new GameDetailTabFragment$4$2(this));
    }
}
