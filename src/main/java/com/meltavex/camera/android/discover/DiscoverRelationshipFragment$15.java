/*
 * Network callback for one recommended-friends request; it remembers whether that request was a
 * pull-down refresh. A JSON object without an error is parsed into the fragment's list inside this
 * callback and then handed to DiscoverRelationshipFragment$15$1. An error object goes to
 * DiscoverRelationshipFragment$15$2.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverRelationshipFragment$15 implements INetResponse {
    final DiscoverRelationshipFragment fragment;
    final boolean refresh;

    DiscoverRelationshipFragment$15(DiscoverRelationshipFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A response that is not a JSON object is ignored, so the overlay and the list's loading
        // states stay as they are.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                jsonObject.getNum("total");
                this.fragment.parseFriends(jsonObject.getJsonArray("friends"), this.refresh);
                this.fragment.runOnUiThread(new DiscoverRelationshipFragment$15$1(this));
            } else {
                this.fragment.runOnUiThread(new DiscoverRelationshipFragment$15$2(this, jsonObject));
            }
        }
    }
}
