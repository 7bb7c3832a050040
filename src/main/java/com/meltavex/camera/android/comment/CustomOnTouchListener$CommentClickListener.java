/*
 * Callback through which a touch listener reports a click on a comment, identified by its index.
 */
package com.meltavex.camera.android.comment;

public interface CustomOnTouchListener$CommentClickListener {
    public void onCommentClick(int index);
}
