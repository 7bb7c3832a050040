/*
 * Cancel listener of the friends-only dialog; cancelling the dialog, for example with back, also
 * leaves the screen through quit.
 */
package com.meltavex.camera.android.photo.tag;

import android.content.DialogInterface;

class CommentTagActivity$19 implements DialogInterface.OnCancelListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$19(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.quit();
    }
}
