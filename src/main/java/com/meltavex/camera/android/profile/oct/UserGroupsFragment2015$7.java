/*
 * Success callback for the complete-data next-stage request. It hands the response object to $7$1
 * on the UI thread, where nextStage becomes profileCompleteType. Failures are left to
 * INetResponseWrapper's inherited handling.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$7 extends INetResponseWrapper {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$7(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        StringBuilder stringBuilder = new StringBuilder("getCompleteDataNextStage: ");
        stringBuilder.append(jsonObject.toJsonString());
        this.fragment.runOnUiThread(new UserGroupsFragment2015$7$1(this, jsonObject));
    }
}
