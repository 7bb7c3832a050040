/*
 * Publisher callback for the go-to-comment action that opens the comment view through showComment
 * for the photo position captured when the listener was created.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$16 implements MiniPublisherMode.onGotoCommentListener
{
    private LbsGroupPhotoNew activity;
    private int position;
    
    LbsGroupPhotoNew$16(final LbsGroupPhotoNew activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onGotoComment() {
        this.activity.showComment(this.position);
    }
}
