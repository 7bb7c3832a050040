/*
 * Delete listener that confirms before anything is sent: it shows a dialog on the top activity
 * with the item's delete message, a positive button that runs ProfileShareAlbum$4$1 and a negative
 * button with no listener.
 */
package com.meltavex.camera.android.profile.item;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

class ProfileShareAlbum$4 implements View.OnClickListener {
    /**
     * Package-visible so the nested dialog listener can read the album.
     */
    final ProfileShareAlbum album;

    ProfileShareAlbum$4(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(NewsfeedEvent.getDeleteConfirmMessage(this.album.newsfeedItem)).setPositiveButton(RenrenApplication.getContext().getResources().getString(2131427987), new ProfileShareAlbum$4$1(this)).setNegativeButton(RenrenApplication.getContext().getResources().getString(2131427984), null).create().show();
    }
}
