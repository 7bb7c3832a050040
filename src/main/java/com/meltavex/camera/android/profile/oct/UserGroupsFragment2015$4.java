/*
 * Click handler that opens SettingFragment inside TerminalIAcitvity, passing the fragment's
 * profileModel in a Bundle under the key "model".
 */
package com.meltavex.camera.android.profile.oct;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.setting.SettingFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class UserGroupsFragment2015$4 implements View.OnClickListener {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$4(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // putSerializable only accepts profileModel because its type is Serializable.
        bundle.putSerializable("model", this.fragment.profileModel);
        TerminalIAcitvity.launchWithMap(this.fragment.mActivity, SettingFragment.class, bundle, null);
    }
}
