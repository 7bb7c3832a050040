/*
 * Network callback for the live-preview request. On success it hands the parsed object to $25$1 on
 * the activity's UI thread, and on failure it only defers to INetResponseWrapper's own handling.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$25 extends INetResponseWrapper {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$25(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
        super.onFailure(iNetRequest, jsonValue);
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        // The whole response object is passed on, and $25$1 reads each field on the UI thread.
        this.fragment.mActivity.runOnUiThread(new UserGroupsFragment2015$25$1(this, jsonObject));
    }
}
