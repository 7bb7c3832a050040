/*
 * Runs on the event's handler after a comment is accepted. It shows the success toast, then either
 * asks listeners to refresh the whole feed or sends the new comment so they can update one item;
 * on the update path it also stops any playing audio from that item.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class NewsfeedEvent$CommentResponse$1 implements Runnable {
    private NewsfeedEvent$CommentResponse commentResponse;

    NewsfeedEvent$CommentResponse$1(NewsfeedEvent$CommentResponse commentResponse) {
        this.commentResponse = commentResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        Methods.showToast(RenrenApplication.getContext().getString(R.string.success_comment), false);
        int type = this.commentResponse.newsfeedEvent.getType();
        // The ten codes 9000 through 9009 get a full REFRESH_FEED_ACTION and return early, so no
        // audio check runs. Every other type, 9011 included, takes the update path.
        if (type == 9000 || type == 9001 || type == 9008 || type == 9003 || type == 9004 || type == 9007 || type == 9005 || type == 9006 || type == 9002 || type == 9009) {
            Intent intent = new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION");
            VarComponent.getTopActivity().sendBroadcast(intent);
            return;
        }
        Intent intent2 = new Intent("com.meltavex.camera.android.UPDATE_FEED_ACTION");
        intent2.putExtra("UPDATE_FEED_COMMENT_CONTENT", this.commentResponse.msg);
        intent2.putExtra("UPDATE_FEED_TIME", System.currentTimeMillis());
        intent2.putExtra("UPDATE_FEED_ID", this.commentResponse.newsfeedEvent.newsfeedItem.getId());
        // This count already includes the new comment, because CommentResponse increments it
        // before posting this runnable.
        intent2.putExtra("UPDATE_FEED_COMMENT_COUNT", this.commentResponse.newsfeedEvent.newsfeedItem.getCommentCount());
        // A sortWeight of 0 falls back to the fetch time, so sortWeight 0 with fetch time 1700
        // sends PID 1700.
        intent2.putExtra("PID", this.commentResponse.newsfeedEvent.newsfeedItem.sortWeight == 0 ? this.commentResponse.newsfeedEvent.newsfeedItem.getFetchTime() : this.commentResponse.newsfeedEvent.newsfeedItem.sortWeight);
        VarComponent.getTopActivity().sendBroadcast(intent2);
        NewsfeedEvent.stopIfPlaying(this.commentResponse.newsfeedEvent.newsfeedItem.getAudioModels());
    }
}
