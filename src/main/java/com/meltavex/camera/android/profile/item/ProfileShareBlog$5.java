/*
 * Delete action for a blog item: it builds and shows a confirmation dialog on the fallback
 * activity, with the message derived from the item. Only the positive button, handled by
 * ProfileShareBlog$5$1, leads to the delete request; the negative button is given a null listener.
 */
package com.meltavex.camera.android.profile.item;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

class ProfileShareBlog$5 implements View.OnClickListener {
    /**
     * Package-visible so ProfileShareBlog$5$1 can read it to find the blog to delete.
     */
    final ProfileShareBlog blog;

    ProfileShareBlog$5(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        // Both button labels are read from the application context's resources, not from the
        // fallback activity.
        new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity()).setMessage(
                NewsfeedEvent.getDeleteConfirmMessage(blog.newsfeedItem))
                .setPositiveButton(
                        RenrenApplication.getContext().getResources()
                                .getString(2131427987),
                        new ProfileShareBlog$5$1(this))
                .setNegativeButton(
                        RenrenApplication.getContext().getResources()
                                .getString(2131427984), null).create().show();
    }
}
