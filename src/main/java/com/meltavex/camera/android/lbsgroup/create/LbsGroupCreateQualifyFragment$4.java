/*
 * Network callback for the create-qualification query. It drops replies that are not JSON objects
 * or that Methods.noError rejects. It posts an accepted object to the application handler, so
 * LbsGroupCreateQualifyFragment$4$1 applies it to the fragment's fields and views there.
 */
package com.meltavex.camera.android.lbsgroup.create;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupCreateQualifyFragment$4 implements INetResponse {
    final LbsGroupCreateQualifyFragment fragment;

    LbsGroupCreateQualifyFragment$4(LbsGroupCreateQualifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, final JsonValue response) {
            new StringBuilder("isQualifiedToCreateGroup ")
                    .append(response.toJsonString());
            if (response instanceof JsonObject) {
                final JsonObject object = (JsonObject) response;
                // For an error reply, nothing is posted, so the fragment keeps its previous state
                // and views.
                if (Methods.noError(request, object)) {
                    RenrenApplication.getApplicationHandler().post(
                            new LbsGroupCreateQualifyFragment$4$1(this, object));
                }
            }
    }
}
