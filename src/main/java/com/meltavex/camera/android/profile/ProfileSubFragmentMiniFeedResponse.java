/*
 * Handles a profile feed page response. On success it parses the events in this callback and posts
 * the result to the application handler, where ProfileSubFragmentMiniFeedResponseRunnable applies
 * it to the fragment. The JSON array's key comes from ProfileSubFragment.access$5200 given the
 * fragment's mType, so each tab reads its own list.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSubFragmentMiniFeedResponse implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragmentMiniFeedResponse(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void response(INetRequest iNetRequest,
            JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            JsonArray jsonArray = jsonObject.getJsonArray(ProfileSubFragment.access$5200(fragment,
                    fragment.mType));
            // The id set is cleared here, before parseEvents runs. feedEvents, which the adapters
            // read on the UI thread, is cleared in the posted runnable.
            if (fragment.isRefresh.get()) {
                fragment.feedIds.clear();
            }
            RenrenApplication.getApplicationHandler().post(
                    new ProfileSubFragmentMiniFeedResponseRunnable(this, jsonObject, fragment
                            .parseEvents(jsonArray)));
        }
        // Runs on both success and error. On success it is called once the runnable is posted, not
        // after it has run.
        fragment.onLoadFinished();
    }
}
