/*
 * Success callback for the show-complete-data request. It reads "showOrNot" and "degreeInfo" from
 * the response and passes them to $8$1, which stores them in SettingManager on the UI thread.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$8 extends INetResponseWrapper {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$8(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        StringBuilder stringBuilder = new StringBuilder("getIsShowCompleteData: ");
        stringBuilder.append(jsonObject.toJsonString());
        // Both fields are read here on the callback thread, so only the plain values reach the
        // runnable.
        boolean bool = jsonObject.getBool("showOrNot");
        String string = jsonObject.getString("degreeInfo");
        this.fragment.runOnUiThread(new UserGroupsFragment2015$8$1(this, bool, string));
    }
}
