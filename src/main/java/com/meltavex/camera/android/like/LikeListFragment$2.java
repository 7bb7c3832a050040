/*
 * Receives the network reply to a like-list page request and casts it to a JSON object. It then
 * posts a LikeListFragment$2$1 to the fragment's UI thread, which applies the result.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LikeListFragment$2 implements INetResponse {
    final LikeListFragment fragment;

    LikeListFragment$2(LikeListFragment likeListFragment) {
        this.fragment = likeListFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        new StringBuilder("obj").append(jsonValue.toString());
        this.fragment.runOnUiThread(new LikeListFragment$2$1(this, request, jsonObject));
    }
}
