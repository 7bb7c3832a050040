/*
 * Click listener for the title bar's back icon. With at least one unpublished tag it asks for
 * confirmation through showCancelDialog; otherwise it calls quit directly.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$1 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$1(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.fakeCommentTags != null && activity.fakeCommentTags.size() > 0) {
            activity.showCancelDialog();
        } else {
            activity.quit();
        }
    }
}
