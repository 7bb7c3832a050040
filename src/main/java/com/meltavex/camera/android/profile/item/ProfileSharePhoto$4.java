/*
 * Delete-action click listener that shows a confirmation dialog for this item, using the message
 * NewsfeedEvent builds from it. The Delete button runs $4$1, and the Cancel button has no
 * listener.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class ProfileSharePhoto$4 implements View.OnClickListener
{
    /**
     * Package-visible and final so that $4$1 can read the photo back when the user confirms.
     */
    final ProfileSharePhoto photo;

    ProfileSharePhoto$4(ProfileSharePhoto photo)
    {
        this.photo = photo;
    }

    public void onClick(View v)
    {
        new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity()).setMessage(NewsfeedEvent.getDeleteConfirmMessage(this.photo.newsfeedItem)).setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.AlertDialog_Delete), new ProfileSharePhoto$4$1(this)).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.AlertDialog_Cancel), null).create().show();
    }
}
