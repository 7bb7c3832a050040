/*
 * Opens the user's barcode screen on tap, passing uid, user_name, headUrl, recentWorkName and
 * qrCodeUrl. All of them are read from profileModel at click time, so that model must be loaded
 * before the tap.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

import com.meltavex.camera.android.barcode.UserBarCodeFragmentProxy;

class ProfileInfoFragment$18 implements View.OnClickListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$18(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onClick(View view) {
        UserBarCodeFragmentProxy.openUserBarCodeWithInfo(this.fragment.getHostActivity(), this.fragment.profileModel.uid, this.fragment.profileModel.user_name, this.fragment.profileModel.headUrl, this.fragment.profileModel.recentWorkName, this.fragment.profileModel.qrCodeUrl);
    }
}
