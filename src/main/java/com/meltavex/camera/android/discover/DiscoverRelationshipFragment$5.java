/*
 * Callback for the save-school request made by saveUniversityInfo. It casts the result to a JSON
 * object and posts DiscoverRelationshipFragment$5$1 to the application's handler, which checks the
 * outcome.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverRelationshipFragment$5 implements INetResponse {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$5(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        RenrenApplication.getApplicationHandler().post(new DiscoverRelationshipFragment$5$1(this, iNetRequest, jsonObject));
    }
}
