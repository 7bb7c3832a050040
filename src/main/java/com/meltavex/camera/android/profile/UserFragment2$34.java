/*
 * Click listener that opens the user's bar-code page with uid, user name, head URL, recent work
 * name and QR code URL taken from profileModel.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.barcode.UserBarCodeFragmentProxy;

class UserFragment2$34 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$34(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onClick(View view) {
        // While profileModel.uid is 0 the click does nothing, so no page is opened for an unset
        // uid.
        if (this.fragment.profileModel.uid != 0) {
            UserBarCodeFragmentProxy.openUserBarCodeWithInfo(this.fragment.activity, this.fragment.profileModel.uid, this.fragment.profileModel.user_name, this.fragment.profileModel.headUrl, this.fragment.profileModel.recentWorkName, this.fragment.profileModel.qrCodeUrl);
        }
    }
}
