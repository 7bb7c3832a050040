/*
 * Click listener for the confirm icon built in createCenterView; publishTags then uploads the
 * placed tags or shows the input prompt.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class CommentTagActivity$5 implements View.OnClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$5(CommentTagActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.publishTags();
    }
}
