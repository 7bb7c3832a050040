/*
 * Handles a pick in the gender dialog by passing the chosen row index to
 * ProfileInfoFragment.access$5400 for the outer listener's fragment, then dismissing the dialog so
 * one tap both selects and closes.
 */
package com.meltavex.camera.android.profile.info;

import android.content.DialogInterface;

class ProfileInfoFragment$12$1 implements DialogInterface.OnClickListener {
    private ProfileInfoFragment$12 outerListener;

    ProfileInfoFragment$12$1(ProfileInfoFragment$12 profileInfoFragment$12) {
        this.outerListener = profileInfoFragment$12;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProfileInfoFragment.access$5400(this.outerListener.fragment, i);
        dialogInterface.dismiss();
    }
}
