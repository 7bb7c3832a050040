/*
 * Send listener for a text comment. It first commits a REPLY statistics record with the pid and
 * owner of the photo at the captured position, then hands the publisher mode to sendComment for
 * that same position.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class RenrenPhotoActivity$32 implements MiniPublisherMode.onSendTextListener {
    private RenrenPhotoActivity activity;
    private int              position;

    RenrenPhotoActivity$32(final RenrenPhotoActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSendText(final MiniPublisherMode miniPublisherMode) {
        // pids.get(position) runs before sendComment, so a position outside pids throws here and
        // the comment is never sent.
        StatisticsLog.REPLY.createBuilder().setActionType(1).setResult(1).setSourceType("280").setObjectId(String.valueOf(this.activity.picsData.pids.get(this.position))).setExtra("0").setOwnerId(String.valueOf(this.activity.picsData.userId)).commit();
        this.activity.sendComment(miniPublisherMode, this.position);
    }
}
