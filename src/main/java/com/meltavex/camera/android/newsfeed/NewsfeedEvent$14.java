/*
 * Comment click handler for photo index i of the newsfeed item. It opens the mini publisher with a
 * quote prefix built from a resource string plus the photo URL at i followed by ": ", and targets
 * the photo id at the same index.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.CustomOnTouchListener$CommentClickListener;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class NewsfeedEvent$14 implements CustomOnTouchListener$CommentClickListener {
    private NewsfeedEvent event;

    NewsfeedEvent$14(NewsfeedEvent this$0) {
        this.event = this$0;
    }

    @Override
    public final void onCommentClick(int i) {
        // The index must fit both the URL array and the id array; a negative index or one past
        // either length does nothing.
        if (i >= 0 && i < this.event.newsfeedItem.getPhotoUrls().length && i < this.event.newsfeedItem.getPhotoIds().length) {
            MiniPublisherMode miniPublisherMode = new MiniPublisherMode(100, RenrenApplication.getContext().getResources().getString(R.string.myphoto_quote_content) + this.event.newsfeedItem.getPhotoUrls()[i] + ": ", -1, -1);
            this.event.setupMiniPublisher(miniPublisherMode, this.event.newsfeedItem.getPhotoIds()[i]);
        }
    }
}
