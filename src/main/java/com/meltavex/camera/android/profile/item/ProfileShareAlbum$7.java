/*
 * Action listener that opens the photo viewer on the top activity for this album, passing the
 * item's origin time, audio URL, cached time and title, with fixed defaults for the remaining
 * arguments.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.service.VarComponent;

class ProfileShareAlbum$7 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$7(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        PhotosNew.launch(VarComponent.getTopActivity(), album.newsfeedItem.getOriginTime(), album.newsfeedItem.getAudioUrl(), album.newsfeedItem.getCachedTime(), 0L, album.newsfeedItem.getTitle(), null, null, null, null, null, null, null, 0, null, 0, 0, -100, 99);
    }
}
