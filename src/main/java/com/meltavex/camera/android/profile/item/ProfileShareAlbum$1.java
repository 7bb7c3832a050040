/*
 * Click listener that opens the inherited mini publisher for the bound album in mode 100 through
 * the package-level publishDraftFor helper.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class ProfileShareAlbum$1 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$1(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
        ProfileShareAlbum.publishDraftFor(album, mode, false);
    }
}
