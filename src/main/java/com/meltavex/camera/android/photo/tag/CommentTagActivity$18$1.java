/*
 * Runnable that the friendship check posts to the UI thread; it shows the friends-only dialog
 * through showDialog.
 */
package com.meltavex.camera.android.photo.tag;

class CommentTagActivity$18$1 implements Runnable {
    private CommentTagActivity$18 owner;
    
    CommentTagActivity$18$1(CommentTagActivity$18 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.activity.showDialog();
    }
}
