/*
 * Favorite action for a blog item: it makes the same share call as the share button, type 1 with
 * rank and fetch time, but with a different pair of label strings.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileShareBlog$4 implements View.OnClickListener {
    private ProfileShareBlog blog;

    ProfileShareBlog$4(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        blog.share(VarComponent.getTopActivity(), 1,
                blog.newsfeedItem.getRank(), blog.newsfeedItem.getFetchTime(), "收藏日志", "收藏");
    }
}
