/*
 * Negative button listener of the cancel-publish dialog; its onClick takes no action, so the
 * placed tags stay where they are.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$3 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$3(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
    }
}
