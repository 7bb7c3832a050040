/*
 * Click handler that ProfileBlog attaches to the share button of a bound view. Each click reads
 * the total score of the blog's newsfeed item and then either has the blog share itself from the
 * top activity or shows a toast.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileBlog$3 implements View.OnClickListener {
    private ProfileBlog blog;

    ProfileBlog$3(ProfileBlog profileBlog) {
        this.blog = profileBlog;
    }

    @Override
    public void onClick(View v) {
        // Forwarding happens only for a total score of 99. Any other score shows a toast instead.
        if (this.blog.newsfeedItem.getTotalScore() == 99L) {
            // The share call gets the item's rank and fetch time plus two string resources. The
            // toast branch leaves the blog untouched.
            this.blog.share(VarComponent.getTopActivity(), 1, this.blog.newsfeedItem.getRank(), this.blog.newsfeedItem.getFetchTime(), RenrenApplication.getContext().getResources().getString(2131427625), RenrenApplication.getContext().getResources().getString(2131429310));
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427659), false);
        }
    }
}
