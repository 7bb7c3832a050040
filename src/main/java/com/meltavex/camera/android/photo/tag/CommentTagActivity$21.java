/*
 * Positive button listener of the friends-only dialog; it calls quit, so confirming the dialog
 * leaves the tagging screen.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$21 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$21(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.quit();
    }
}
