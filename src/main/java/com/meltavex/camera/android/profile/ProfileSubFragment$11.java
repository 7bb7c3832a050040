/*
 * Handles a feed page response. When it has no error, the response's array is read under the name
 * typeToListName gives for the current mType, and parseEvents builds the events from it. The list
 * is then posted to the application handler, where ProfileSubFragment$11$1 works out paging and
 * replaces or appends eventList. postRefresh runs on every response, failed or not, so the refresh
 * state is settled either way.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class ProfileSubFragment$11 implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragment$11(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The value is cast without a type check, so the response is expected to be a JSON object.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            JsonArray jsonArray = jsonObject.getJsonArray(ProfileSubFragment.typeToListName(this.fragment.mType));
            // The id set is cleared here, before parseEvents checks against it. eventList, which the
            // UI thread reads, is cleared in the posted runnable.
            if (this.fragment.loading.get()) {
                this.fragment.feedIdSet.clear();
            }
            // The parsed list goes to the posted runnable rather than into eventList here, so
            // eventList changes only on the handler.
            ArrayList list = this.fragment.parseEvents(jsonArray);
            RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$11$1(this, jsonObject, list));
        }
        this.fragment.postRefresh();
    }
}
