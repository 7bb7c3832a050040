/*
 * Holds a tag placed during this session but not yet uploaded: its text and its on-screen view.
 */
package com.meltavex.camera.android.photo.tag;

import com.meltavex.camera.android.photo.PhotoTagView;

/*package local*/ 
class CommentTagActivity$FakeCommentTag {
    public float posX, posY;
    public String content;
    public PhotoTagView tagView;
    
    CommentTagActivity$FakeCommentTag() {
        
    }
}
