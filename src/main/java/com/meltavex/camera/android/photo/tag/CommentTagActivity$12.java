/*
 * Click listener that addCommentTag attaches to each placed tag view; it keeps that tag and hands
 * it to confirmDeleteTag to ask about removal.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$12 implements View.OnClickListener {
    private CommentTagActivity activity;
    private CommentTagActivity$FakeCommentTag tag;
    
    CommentTagActivity$12(CommentTagActivity activity, CommentTagActivity$FakeCommentTag tag) {
        this.activity = activity;
        this.tag = tag;
    }
    @Override
    public void onClick(View v) {
        activity.confirmDeleteTag(tag);
    }
}
