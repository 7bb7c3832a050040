/*
 * Positive button of the blog delete confirmation: it reaches the blog through the dialog
 * handler's blog field and starts the delete request.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

class ProfileShareBlog$5$1 implements View.OnClickListener {
    private ProfileShareBlog$5 owner;

    ProfileShareBlog$5$1(ProfileShareBlog$5 profileShareBlog$5) {
        this.owner = profileShareBlog$5;
    }

    @Override
    public void onClick(View v) {
        ProfileShareBlog.callRequestDelete(owner.blog);
    }
}
