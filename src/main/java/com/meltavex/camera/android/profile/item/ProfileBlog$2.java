/*
 * Comment-button handler for a blog item. It opens the mini publisher in mode 100 unless the item
 * has total score 4 and is not yet loaded; in that case it only shows a toast.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.utils.Methods;

class ProfileBlog$2 implements View.OnClickListener {
    private ProfileBlog blog;

    ProfileBlog$2(ProfileBlog profileBlog) {
        this.blog = profileBlog;
    }

    @Override
    public void onClick(View v) {
        boolean specialType = this.blog.newsfeedItem.getTotalScore() == 4L;
        boolean loaded = this.blog.newsfeedItem.isLoaded;
        // Both conditions must hold to block, so a loaded score-4 item, or an item with any other
        // score, goes straight to the publisher.
        if (specialType && !loaded) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427658), false);
            return;
        }
        MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
        ProfileBlog.publishDraft(this.blog, mode, false);
    }
}
