/*
 * Reacts to a server answer about the given uid. On a successful response whose result is -1, it
 * asks the fragment to request the live VIP info again for the same uid.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$11 implements INetResponse {
    private UserGroupsFragment2015 fragment;
    private long uid;

    UserGroupsFragment2015$11(UserGroupsFragment2015 fragment, long uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject o = (JsonObject) response;
        if (Methods.noError(request, o)) {
            // Only -1 triggers the follow-up request; any other result, or an error response, ends
            // here with nothing done.
            int result = (int) o.getNum("result");
            if (result == -1) {
                UserGroupsFragment2015.requestLiveVipInfo(fragment, uid);
            }
        }
    }
}
