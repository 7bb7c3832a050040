/*
 * Sends a cool-emotion comment from the mini publisher. It builds the same comment message as the
 * text send path, passes it to the event with a response handler, and hides the publisher, with no
 * network check or draft saving.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Message;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class NewsfeedEvent$2 implements MiniPublisherMode.onSendCoolEmotionListener {
    private NewsfeedEvent event;
    private long replyId;

    NewsfeedEvent$2(NewsfeedEvent newsfeedEvent, long j) {
        this.event = newsfeedEvent;
        this.replyId = j;
    }

    @Override
    public final void onSendCoolEmotion(MiniPublisherMode miniPublisherMode) {
        // With a non-zero replyId and text that is neither null nor empty, the text is put in
        // front of the content; otherwise the content is sent unchanged.
        if (!(this.replyId == 0 || miniPublisherMode.getText() == null || miniPublisherMode.getText().equals(""))) {
            miniPublisherMode.setContent(miniPublisherMode.getText() + miniPublisherMode.getContent());
        }
        Message message = new Message();
        message.obj = miniPublisherMode.getContent();
        message.arg1 = 0;
        this.event.sendCommentMessage(message, new NewsfeedEvent$CommentResponse(this.event, (String) message.obj), this.replyId);
        this.event.miniPublishFragment.hidePublisher();
    }
}
