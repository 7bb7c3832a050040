/*
 * Listener for the negative button of the delete dialog; its onClick leaves the tag and the tag
 * list untouched.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$13 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$13(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
    }
}
