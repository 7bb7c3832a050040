/*
 * When the mini publisher sends text, logs a REPLY statistic for the album, with the object id
 * from holder.timestamp, the owner from holder.userId and source "260", and then calls
 * PhotosNew.sendComment.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class PhotosNew$29 implements MiniPublisherMode.onSendTextListener {
    private PhotosNew photosNew;

    PhotosNew$29(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.android.miniPublisher.MiniPublisherMode.onSendTextListener
    public final void onSendText(MiniPublisherMode miniPublisherMode) {
        // The log is committed before sendComment is called.
        StatisticsLog.REPLY.createBuilder().setType(1).setSubType(1).setSource("260").setObjectId(String.valueOf(this.photosNew.picsDataHolder.timestamp)).setExtra("0").setOwnerId(String.valueOf(this.photosNew.picsDataHolder.userId)).commit();
        this.photosNew.sendComment();
    }
}
