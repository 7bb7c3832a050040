/*
 * Listener for the confirm button of the comment input prompt; its onClick changes no state.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$15 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$15(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
