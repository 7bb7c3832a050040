/*
 * Opens the school editor for result when tapped, passing profileModel under "model" and
 * schoolInfo under "schoolInfo". It uses request code 3 rather than the 2 used by the work editor
 * in ProfileInfoFragment$10.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ProfileInfoFragment$11 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$11(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", this.fragment.profileModel);
        bundle.putSerializable("schoolInfo", this.fragment.schoolInfo);
        TerminalIAcitvity.showFragmentForResult(this.fragment.getHostActivity(), EditSchoolFragment.class, bundle, 3);
    }
}
