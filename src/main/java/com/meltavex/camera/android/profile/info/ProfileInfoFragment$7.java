/*
 * Handles a click on the verification entry. A loaded profile that is neither verified nor being
 * verified opens the submission web page, and any other loaded profile opens
 * ProfileAuthInfoFragment with its uid and authInfo. With no profileModel the click does nothing.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

class ProfileInfoFragment$7 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$7(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.profileInfoFragment.profileModel != null && !this.profileInfoFragment.profileModel.isVerified && !this.profileInfoFragment.profileModel.isVerifying) {
            InnerWebViewFragment.show(this.profileInfoFragment.getHostActivity(), "http://promo.example/common/player/submitInfo");
            return;
        }
        // Reached for verified profiles and ones whose verification is still pending.
        if (this.profileInfoFragment.profileModel != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.profileInfoFragment.profileModel.uid);
            bundle.putString("auth_info", this.profileInfoFragment.profileModel.authInfo);
            TerminalIAcitvity.launch(this.profileInfoFragment.getHostActivity(), ProfileAuthInfoFragment.class, bundle);
        }
    }
}
