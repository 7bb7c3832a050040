/*
 * Network callback that toasts the summary of a JSON object reply that passes Methods.noError.
 * When the fragment came from group creation, it then posts NearbyUsersFragment$2$1 to the UI
 * thread.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NearbyUsersFragment$2 implements INetResponse {
    final NearbyUsersFragment fragment;

    NearbyUsersFragment$2(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JSON object, or that noError rejects, gets no further handling
        // here.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                Methods.showToast(jsonObject.getString("summary"), false);
                if (this.fragment.fromGroupCreate) {
                    this.fragment.runOnUiThread(new NearbyUsersFragment$2$1(this));
                }
            }
        }
    }
}
