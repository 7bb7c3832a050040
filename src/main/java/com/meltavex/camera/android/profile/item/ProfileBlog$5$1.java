/*
 * Confirm handler that deletes the blog held by its enclosing listener by delegating to
 * ProfileBlog.deleteBlog.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

class ProfileBlog$5$1 implements View.OnClickListener {
    private ProfileBlog$5 listener;

    ProfileBlog$5$1(ProfileBlog$5 profileBlog$5) {
        this.listener = profileBlog$5;
    }

    @Override
    public void onClick(View view) {
        ProfileBlog.deleteBlog(this.listener.blog);
    }
}
