package com.meltavex.camera.android.profile.info;

import android.view.View;

import com.meltavex.camera.android.barcode.UserBarCodeFragmentProxy;

/**
 * Opens the user's barcode page with uid, name, head URL, recent work name and QR code URL; does
 * nothing until profileModel is loaded.
 */
class ProfileInfoFragment$5 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$5(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.profileInfoFragment.profileModel != null) {
            UserBarCodeFragmentProxy.openUserBarCodeWithInfo(this.profileInfoFragment.getHostActivity(), this.profileInfoFragment.profileModel.uid, this.profileInfoFragment.profileModel.user_name, this.profileInfoFragment.profileModel.headUrl, this.profileInfoFragment.profileModel.recentWorkName, this.profileInfoFragment.profileModel.qrCodeUrl);
        }
    }
}
