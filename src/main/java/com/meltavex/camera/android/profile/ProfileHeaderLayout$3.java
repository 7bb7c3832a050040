/*
 * Handles taps on the header's name, signature and region lines by passing the current profile's
 * uid, specificId and user_name to the info page.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.profile.info.ProfileInfoFragment;

/**
 * Opens the profile info page with source "prof". It does nothing before setProfile.
 */
class ProfileHeaderLayout$3 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$3(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        // The model is read at click time, so listeners attached before setProfile still see the
        // later model.
        if (layout.profileModel != null) {
            ProfileInfoFragment.startWithSource(layout.mContext, layout.profileModel.uid, layout.profileModel.specificId, layout.profileModel.user_name, null, "prof");
        }
    }
}
