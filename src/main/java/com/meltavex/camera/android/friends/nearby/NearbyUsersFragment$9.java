/*
 * Handles a reply that carries a member count and a member list. A reply that is not a JSON object
 * is ignored. For an object reply, members go to access$4600 only when Methods.noError passes,
 * count is above zero and member_list exists, and access$6700 runs after every object reply,
 * whether it is an error or not.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NearbyUsersFragment$9 implements INetResponse {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$9(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // count is read before the error check, and getNum's value is truncated to an int, so
            // 3.0 becomes 3.
            int num = (int) jsonObject.getNum("count");
            if (Methods.noError(iNetRequest, jsonObject)) {
                if (num > 0) {
                    JsonArray jsonArray = jsonObject.getJsonArray("member_list");
                    if (jsonArray != null) {
                        NearbyUsersFragment.access$4600(this.fragment, jsonArray);
                    }
                }
                NearbyUsersFragment.access$6700(this.fragment);
                return;
            }
            NearbyUsersFragment.access$6700(this.fragment);
        }
    }
}
