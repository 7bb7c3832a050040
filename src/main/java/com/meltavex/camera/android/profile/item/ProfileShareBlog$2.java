/*
 * Share-button handler for a blog item: it calls the blog's share method on the top activity with
 * type code 1, the item's rank and fetch time, and two fixed label strings.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class ProfileShareBlog$2 implements View.OnClickListener {
    private ProfileShareBlog blog;

    ProfileShareBlog$2(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        blog.share(VarComponent.getTopActivity(), 
                1, 
                blog.newsfeedItem.getRank(), blog.newsfeedItem.getFetchTime(), "分享日志", "分享");
    }
}
