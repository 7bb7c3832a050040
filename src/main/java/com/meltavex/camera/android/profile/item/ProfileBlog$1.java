/*
 * Click handler behind a blog item's title span, content view, extra listener and secondary
 * listener. The comment flag, fixed at construction, picks whether the comment screen or the
 * content screen opens. Items that need input first go through a dialog, and that dialog's confirm
 * handler reads this listener's blog and comment fields.
 */
package com.meltavex.camera.android.profile.item;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class ProfileBlog$1 implements View.OnClickListener {
    final ProfileBlog blog;
    final boolean comment;

    ProfileBlog$1(ProfileBlog profileBlog, boolean comment) {
        this.blog = profileBlog;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // A total score of 4 requires input first unless stateCode is 1. Every other item opens
        // directly with no comment text.
        boolean isApprove = this.blog.newsfeedItem.getTotalScore() == 4L;
        boolean hasCommentRight = this.blog.newsfeedItem.stateCode == 1;
        if (!isApprove || hasCommentRight) {
            if (this.comment) {
                ProfileBlog.openBlogComment(this.blog, view, null);
            } else {
                ProfileBlog.openBlogContent(this.blog, 0, null);
            }
            return;
        }
        // The dialog gets its own confirm listener and is shown, and nothing opens until that
        // listener accepts non-empty input.
        RenrenConceptDialog commentDialog = NewsfeedEvent.createPasswordDialog(VarComponent.getFallbackActivity());
        commentDialog.setPositiveButton("确定", new ProfileBlog$1$1(this, commentDialog));
        commentDialog.show();
    }
}
