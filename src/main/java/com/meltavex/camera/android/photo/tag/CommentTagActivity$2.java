/*
 * Runnable that finishes the activity; quit posts it with a 300 ms delay after closing the editor.
 */
package com.meltavex.camera.android.photo.tag;

class CommentTagActivity$2 implements Runnable {
    private CommentTagActivity activity;
    
    CommentTagActivity$2(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
