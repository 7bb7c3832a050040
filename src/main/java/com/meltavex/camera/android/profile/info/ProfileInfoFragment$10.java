/*
 * Opens the work editor for result when tapped, passing the current profileModel under "model"
 * with request code 2, which differs from the code 3 used by the school editor in
 * ProfileInfoFragment$11.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ProfileInfoFragment$10 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$10(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", this.fragment.profileModel);
        TerminalIAcitvity.showFragmentForResult(this.fragment.getHostActivity(), EditWorkFragment.class, bundle, 2);
    }
}
