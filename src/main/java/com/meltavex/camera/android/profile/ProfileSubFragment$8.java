/*
 * Click handler that opens ProfileAlbumFragmentV2 for the current userId via the host activity.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileSubFragment$8 implements View.OnClickListener {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$8(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        ProfileAlbumFragmentV2.open(this.profileFragment.getHostActivity(), this.profileFragment.userId);
    }
}
