/*
 * Opens the name-change screen for result when the user views their own profile with a loaded
 * profileModel; other clicks do nothing.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.ProfileNameChangeFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ProfileInfoFragment$6 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$6(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.profileInfoFragment.profileModel != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.profileInfoFragment.profileModel.uid);
            // The current name comes from the text shown in nameText, not from
            // profileModel.user_name.
            bundle.putString("name", this.profileInfoFragment.nameText.getText().toString());
            if (this.profileInfoFragment.isSelf) {
                bundle.putSerializable("model", this.profileInfoFragment.profileModel);
                // The request code comes from ProfileNameChangeFragment so the returning result
                // can be matched to that screen.
                TerminalIAcitvity.launchForResult(this.profileInfoFragment.getHostActivity(), ProfileNameChangeFragment.class, bundle, ProfileNameChangeFragment.requestCode);
            }
        }
    }
}
