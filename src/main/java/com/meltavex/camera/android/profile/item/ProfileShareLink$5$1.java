/*
 * Positive button of the link delete confirmation: it reaches the link through the dialog
 * handler's link field and starts the delete request.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

class ProfileShareLink$5$1 implements View.OnClickListener {
    private ProfileShareLink$5 owner;

    ProfileShareLink$5$1(ProfileShareLink$5 profileShareLink$5) {
        this.owner = profileShareLink$5;
    }

    @Override
    public void onClick(View v) {
        ProfileShareLink.callRequestDelete(owner.link);
    }
}
