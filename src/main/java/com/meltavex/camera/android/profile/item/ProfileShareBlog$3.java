/*
 * Comment-button handler for a blog item: it builds a MiniPublisherMode from 100, null and two -1
 * values and passes it through callPublishDraft, which opens the mini publisher for that blog.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class ProfileShareBlog$3 implements View.OnClickListener {
    private ProfileShareBlog blog;

    ProfileShareBlog$3(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        MiniPublisherMode mode = new MiniPublisherMode(100, null, -1,
                -1);
        ProfileShareBlog.callPublishDraft(blog, mode, false);
    }
}
