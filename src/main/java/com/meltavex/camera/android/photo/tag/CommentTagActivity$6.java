/*
 * Publisher listener: each submitted text becomes a new tag, placed at the last recorded touch
 * point by addCommentTag.
 */
package com.meltavex.camera.android.photo.tag;

class CommentTagActivity$6 implements TagPublisherView$TagPublisherListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$6(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTextSubmit(String content) {
        activity.addCommentTag(content);
    }
}
