/*
 * Send listener for a cool emotion. It commits a REPLY statistics record for the photo at the
 * captured position, then sends the emotion as a comment through sendComment.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class RenrenPhotoActivity$33 implements MiniPublisherMode.onSendCoolEmotionListener {
    private RenrenPhotoActivity activity;
    private int              position;

    RenrenPhotoActivity$33(final RenrenPhotoActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSendCoolEmotion(final MiniPublisherMode miniPublisherMode) {
        // This records the same fields and values as the text send path, so this record cannot
        // tell an emotion reply from a text reply.
        StatisticsLog.REPLY.createBuilder().setActionType(1).setResult(1).setSourceType("280").setObjectId(String.valueOf(this.activity.picsData.pids.get(this.position))).setExtra("0").setOwnerId(String.valueOf(this.activity.picsData.userId)).commit();
        this.activity.sendComment(miniPublisherMode, this.position);
    }
}
