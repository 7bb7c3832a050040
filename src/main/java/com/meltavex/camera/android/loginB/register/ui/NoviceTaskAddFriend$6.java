/*
 * Handles the recommended-friends reply. It logs the raw JSON, then hands it to
 * handleRecommendResponse when Methods.noError accepts it; otherwise it shows the empty view,
 * which also hides the overlay.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NoviceTaskAddFriend$6 implements INetResponse {
    private NoviceTaskAddFriend fragment;

    NoviceTaskAddFriend$6(NoviceTaskAddFriend enclosing) {
        this.fragment = enclosing;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue response) {
        // The cast assumes the reply body is a JsonObject; any other JsonValue type throws
        // ClassCastException here.
        JsonObject json = (JsonObject) response;
                Methods.logInfo("Morgan","getRecomendFriendsFromServer = " + json.toJsonString());
                if (Methods.noError(iNetRequest, json)) {
                    this.fragment.handleRecommendResponse(json);
                } else {
                    this.fragment.showEmptyView(true);
                }

    }
}
