/*
 * Callback for the game gift-package request that sorts the JSON reply and posts the matching UI
 * update to the host activity's UI thread. An error reply posts $2$2. A missing or empty
 * "app_game_package_list" posts $1's empty state. Otherwise the array is parsed into GiftInfo
 * objects, and a new GiftAdapter is stored on the fragment for $2$1 to bind.
 */
package com.meltavex.camera.android.game.gamecenter;

import com.meltavex.camera.android.game.gamecenter.adapter.GiftAdapter;
import com.meltavex.camera.android.game.gamecenter.model.GiftInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class GameFriendsRankFragment$2 implements INetResponse
{
    final GameFriendsRankFragment fragment;
    
    GameFriendsRankFragment$2(final GameFriendsRankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
        // The cast assumes the reply is always a JSON object.
        final JsonObject jsonObject = (JsonObject)jsonValue;
        if (!Methods.noError(iNetRequest, jsonObject)) {
            this.fragment.getHostActivity().runOnUiThread(new GameFriendsRankFragment$2$2(this));
        }
        else {
            new StringBuilder("gift------>").append(jsonValue.toJsonString());
            final JsonArray jsonArray = jsonObject.getJsonArray("app_game_package_list");
            // A null array and a zero-length array both lead to the empty state.
            if (jsonArray == null || jsonArray.size() == 0) {
                this.fragment.getHostActivity().runOnUiThread(new GameFriendsRankFragment$1(this.fragment));
            }
            else {
                final List<GiftInfo> list = GiftInfo.parseList(jsonArray);
                // The adapter is assigned before posting, so $2$1 reads this new adapter when it
                // runs.
                this.fragment.giftAdapter = new GiftAdapter(this.fragment.getHostActivity(), list);
                this.fragment.getHostActivity().runOnUiThread(new GameFriendsRankFragment$2$1(this));
            }
        }
    }
}
