/*
 * Click listener for the close button that dismisses the dialog given through setDialog, so
 * setDialog must run before a click.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileGiftDetailsView$1 implements View.OnClickListener {
    private ProfileGiftDetailsView owner;

    ProfileGiftDetailsView$1(ProfileGiftDetailsView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
