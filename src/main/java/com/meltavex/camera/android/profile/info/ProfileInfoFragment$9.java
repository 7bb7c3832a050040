/*
 * Opens the signature editor for result, with request code 722, when the user views their own
 * loaded profile, passing the uid and current signature text.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.ProfileSignatureEditFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ProfileInfoFragment$9 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$9(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.profileInfoFragment.profileModel != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.profileInfoFragment.profileModel.uid);
            // signatureInfo is read without a null check, so it must already exist whenever
            // profileModel is loaded.
            bundle.putString("textsig", this.profileInfoFragment.signatureInfo.content);
            // For another user's profile the bundle is built but nothing is launched.
            if (this.profileInfoFragment.isSelf) {
                TerminalIAcitvity.launchForResult(this.profileInfoFragment.getHostActivity(), ProfileSignatureEditFragment.class, bundle, 722);
            }
        }
    }
}
