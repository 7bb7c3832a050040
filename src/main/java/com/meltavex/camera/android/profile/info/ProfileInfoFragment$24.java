/*
 * Forwards a tap on the watch button to the fragment's watchHelper.onWatchClicked and keeps no
 * state of its own.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

class ProfileInfoFragment$24 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$24(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.watchHelper.onWatchClicked();
    }
}
