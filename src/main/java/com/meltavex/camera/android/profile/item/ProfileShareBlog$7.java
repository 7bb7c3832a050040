/*
 * Handles a tap on the blog entry's secondary control by opening its comment screen. It derives
 * from from the item's layout type, uses the top activity rather than the fallback one the delete
 * dialog uses, and passes the entry's own item with the share comment type.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * Opens the blog comment screen for this item.
 */
class ProfileShareBlog$7 implements View.OnClickListener {
    private ProfileShareBlog blog;

    ProfileShareBlog$7(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        // from is 0 for layout 1 and 1 otherwise, the same mapping as the delete type.
        int from = (blog.newsfeedItem.layoutType == 1 ? 0 : 1);
        BaseActivity activity = VarComponent.getTopActivity();
        NewsfeedItem item = blog.newsfeedItem;
        blog.getShareText().toString();
        int commentType = BaseCommentFragment.fromTypeShare;
        v.getId();
        // For example, layoutType 2 gives from 1, the collection path.
        ShareBlogCommentFragment.launchFromNewsfeed(activity, item,
               commentType, from);
    }
}
