/*
 * Handles a pick in the emotional-status dialog by handing the selected row index to
 * ProfileInfoFragment.access$6300 for the outer fragment, then dismissing the dialog.
 */
package com.meltavex.camera.android.profile.info;

import android.content.DialogInterface;

class ProfileInfoFragment$13$1 implements DialogInterface.OnClickListener {
    private ProfileInfoFragment$13 outerListener;

    ProfileInfoFragment$13$1(ProfileInfoFragment$13 profileInfoFragment$13) {
        this.outerListener = profileInfoFragment$13;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProfileInfoFragment.access$6300(this.outerListener.fragment, i);
        dialogInterface.dismiss();
    }
}
