/*
 * Shows the fragment's birthdayDialog on tap, but only for the user's own profile, so taps on
 * another user's birthday row do nothing.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

class ProfileInfoFragment$14 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$14(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.isSelf) {
            this.fragment.birthdayDialog.show();
        }
    }
}
