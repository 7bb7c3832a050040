/*
 * Handles the send action of the mini publisher for a newsfeed comment. When the network is
 * available, it builds a comment message from the publisher content, hands it to the owning event
 * with a response handler, and hides the publisher. When offline, it stores the content as a draft
 * under the event's draft key.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.utils.Methods;

class NewsfeedEvent$1 implements MiniPublisherMode.onSendTextListener {
    private NewsfeedEvent event;
    private MiniPublisherDraftDAO draftDAO;
    private long replyId;

    NewsfeedEvent$1(NewsfeedEvent newsfeedEvent, MiniPublisherDraftDAO miniPublisherDraftDAO, long j) {
        this.event = newsfeedEvent;
        this.draftDAO = miniPublisherDraftDAO;
        this.replyId = j;
    }

    @Override
    public final void onSendText(MiniPublisherMode miniPublisherMode) {
        RenrenApplication.getContext();
        if (Methods.isNetworkAvailable()) {
            // For a reply (replyId not 0) with non-empty mode text, the text is put in front of
            // the content, so text "A" and content "b" send "Ab". A replyId of 0 sends the content
            // alone.
            if (!(this.replyId == 0 || TextUtils.isEmpty(miniPublisherMode.getText()))) {
                miniPublisherMode.setContent(miniPublisherMode.getText() + miniPublisherMode.getContent());
            }
            Message message = new Message();
            message.obj = miniPublisherMode.getContent();
            message.arg1 = 0;
            // The same content string travels in message.obj and to the response handler, and
            // replyId is passed on to sendCommentMessage unchanged.
            this.event.sendCommentMessage(message, new NewsfeedEvent$CommentResponse(this.event, (String) message.obj), this.replyId);
            // The publisher is hidden only after the send is handed off; on the offline path it
            // stays open.
            this.event.miniPublishFragment.hidePublisher();
            return;
        }
        // Offline: keep the text as a draft
        this.draftDAO.insertDraft(RenrenApplication.getContext(), this.event.getDraftKey(), miniPublisherMode.getContent());
    }
}
