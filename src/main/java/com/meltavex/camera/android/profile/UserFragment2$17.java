/*
 * Click handler that launches the "profile_minifeed" sub-page for the shown profile, the same
 * launch as UserFragment2$13 but without logging.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$17 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$17(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProfileSubFragment.launch(this.fragment.getHostActivity(), "profile_minifeed", this.fragment.profileModel.uid, this.fragment.profileModel.user_name, this.fragment.profileModel.headUrl, false, this.fragment.profileModel);
    }
}
