/*
 * Click handler for the profile header. It logs an OpLog event and opens ProfileInfoFragment for
 * the current profileModel's uid, specificId and user name, with the source tag "prof".
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class UserGroupsFragment2015$5 implements View.OnClickListener {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$5(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Hp").setSubKey("Aa").submit();
        // profileModel is read when the click happens, not when the listener is built.
        ProfileInfoFragment.startWithSource(this.fragment.getHostActivity(), this.fragment.profileModel.uid, this.fragment.profileModel.specificId, this.fragment.profileModel.user_name, null, "prof");
    }
}
