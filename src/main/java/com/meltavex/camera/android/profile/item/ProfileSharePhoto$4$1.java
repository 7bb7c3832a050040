/*
 * Positive-button listener of the delete confirmation dialog: it reaches the photo through the
 * enclosing delete listener and requests deletion of its share.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

class ProfileSharePhoto$4$1 implements View.OnClickListener {
    private ProfileSharePhoto$4 deleteClickListener;

    ProfileSharePhoto$4$1(ProfileSharePhoto$4 deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void onClick(View v) {
        ProfileSharePhoto.requestDeleteShare(deleteClickListener.photo);
    }
}
