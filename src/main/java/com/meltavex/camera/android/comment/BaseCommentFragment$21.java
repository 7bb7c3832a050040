/*
 * Sends a typed reply from the mini publisher to one target id: it logs the reply, hands the
 * publisher to the fragment, then deletes the draft saved under draftKey.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class BaseCommentFragment$21 implements MiniPublisherMode.onSendTextListener {
    private String draftKey;
    /**
     * The same id is logged as the replyTo value and is handed to onPublisherReady.
     */
    private long targetId;
    private BaseCommentFragment fragment;

    BaseCommentFragment$21(BaseCommentFragment baseCommentFragment, long j, String str) {
        this.fragment = baseCommentFragment;
        this.targetId = j;
        this.draftKey = str;
    }

    @Override
    public final void onSendText(MiniPublisherMode miniPublisherMode) {
        // The reply is logged before onPublisherReady runs. The draft for this key is deleted only
        // after onPublisherReady returns.
        StatisticsLog.REPLY.create().setType(1).setSubType(1).setFrom("260").setSourceId(String.valueOf(this.fragment.getSourceId())).setFeedType(String.valueOf(this.fragment.getFeedType())).setReplyTo(String.valueOf(this.targetId)).commit();
        this.fragment.onPublisherReady(miniPublisherMode, this.targetId);
        // If onPublisherReady throws, this line is not reached and the draft stays saved.
        new MiniPublisherDraftDAO().deleteDraftByKey(this.fragment.getHostActivity(), this.draftKey);
    }
}
