/*
 * Handles the reward-account response. When the response passes Methods.noError and contains a
 * "rewardAccount" object, its "rewardCount" string is handed to $23$1 on the UI thread.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$23 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$23(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonObject jsonObject2 = jsonObject.getJsonObject("rewardAccount");
            // Error responses, and responses without the object, leave the wallet text and
            // defaultMoney unchanged.
            if (jsonObject2 != null) {
                this.fragment.runOnUiThread(new UserGroupsFragment2015$23$1(this, jsonObject2.getString("rewardCount")));
            }
        }
    }
}
