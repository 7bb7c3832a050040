/*
 * Positive-button listener of the delete confirmation dialog; it reaches the album through the
 * outer listener's field and starts the delete request.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

class ProfileShareAlbum$4$1 implements View.OnClickListener {
    private ProfileShareAlbum$4 deleteClickListener;

    ProfileShareAlbum$4$1(ProfileShareAlbum$4 listener) {
        deleteClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        ProfileShareAlbum.deleteShareFor(deleteClickListener.album);
    }
}
