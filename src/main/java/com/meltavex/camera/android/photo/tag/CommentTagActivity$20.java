/*
 * Negative button listener of the friends-only dialog; like the positive button, it leaves the
 * screen through quit.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$20 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$20(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.quit();
    }
}
