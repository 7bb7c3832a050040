/*
 * Positive button listener of the delete dialog. It removes the tag's view from rootLayout and
 * drops the tag from fakeCommentTags, so the tag is not uploaded and no longer counts toward the
 * five-tag limit.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$14 implements View.OnClickListener {
    private CommentTagActivity activity;
    private CommentTagActivity$FakeCommentTag tag;
    
    CommentTagActivity$14(CommentTagActivity activity, CommentTagActivity$FakeCommentTag tag) {
        this.activity = activity;
        this.tag = tag;
    }
    
    @Override
    public void onClick(View v) {
        activity.rootLayout.removeView(tag.tagView);
        activity.fakeCommentTags.remove(tag);
    }
}
