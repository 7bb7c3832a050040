/*
 * Hands an emotion reply from the mini publisher to the fragment for one target id.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

/**
 * Sends a cool emotion as a reply to targetId. Unlike the text listener, it never deletes a draft.
 */
class BaseCommentFragment$22 implements MiniPublisherMode.onSendCoolEmotionListener {
    /**
     * Set when the listener is built, so every send from it goes to this same id.
     */
    private long targetId;
    private BaseCommentFragment fragment;

    BaseCommentFragment$22(BaseCommentFragment baseCommentFragment, long j) {
        this.fragment = baseCommentFragment;
        this.targetId = j;
    }

    @Override
    public final void onSendCoolEmotion(MiniPublisherMode miniPublisherMode) {
        StatisticsLog.REPLY.create().setType(1).setSubType(1).setFrom("260").setSourceId(String.valueOf(this.fragment.getSourceId())).setFeedType(String.valueOf(this.fragment.getFeedType())).setReplyTo(String.valueOf(this.targetId));
        // The fragment gets the publisher together with targetId, just as the text listener passes
        // them.
        this.fragment.onPublisherReady(miniPublisherMode, this.targetId);
    }
}
