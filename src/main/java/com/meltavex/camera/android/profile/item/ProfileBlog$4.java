/*
 * Forward handler for a blog item. When the total score is exactly 99 it shares the item from the
 * top activity with share type 1, the item's rank and fetch time, and two resource strings. Any
 * other score only shows a toast and shares nothing.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileBlog$4 implements View.OnClickListener {
    private ProfileBlog blog;

    ProfileBlog$4(ProfileBlog profileBlog) {
        this.blog = profileBlog;
    }

    @Override
    public void onClick(View v) {
        if (this.blog.newsfeedItem.getTotalScore() == 99L) {
            this.blog.share(VarComponent.getTopActivity(), 1, this.blog.newsfeedItem.getRank(), this.blog.newsfeedItem.getFetchTime(), RenrenApplication.getContext().getResources().getString(2131427626), RenrenApplication.getContext().getResources().getString(2131429309));
            return;
        }
        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427660), false);
    }
}
