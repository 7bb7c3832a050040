/*
 * Opens the relation list for the displayed user on tap, keyed by profileModel.uid, so
 * profileModel must already be loaded when the row is clicked.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

import com.meltavex.camera.android.friends.MyRelationListFragment;

class ProfileInfoFragment$17 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$17(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        MyRelationListFragment.open(this.fragment.getHostActivity(), this.fragment.profileModel.uid);
    }
}
