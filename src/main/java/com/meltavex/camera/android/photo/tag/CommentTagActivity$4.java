/*
 * Positive button listener of the cancel-publish dialog; it calls quit, which discards the placed
 * tags without uploading them.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$4 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$4(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.quit();
    }
}
