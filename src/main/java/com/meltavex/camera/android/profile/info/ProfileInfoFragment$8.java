/*
 * Click handler that reads the owning fragment's state at click time and opens IndividualityID
 * with its userId and the loaded profile's specificId.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

/**
 * Only the user's own profile launches IndividualityID; clicks on other profiles do nothing.
 */
class ProfileInfoFragment$8 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$8(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The null check skips clicks that arrive before profileModel has loaded.
        if (this.profileInfoFragment.isSelf && this.profileInfoFragment.profileModel != null) {
            IndividualityID.launch(this.profileInfoFragment.getHostActivity(), Long.valueOf(this.profileInfoFragment.userId), this.profileInfoFragment.profileModel.specificId);
        }
    }
}
