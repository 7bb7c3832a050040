/*
 * When the mini publisher sends a cool emotion, logs the same REPLY statistic the text listener
 * logs (type 1, subtype 1, source "260", extra "0") for the album, then calls
 * PhotosNew.sendComment.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class PhotosNew$30 implements MiniPublisherMode.onSendCoolEmotionListener {
    private PhotosNew photosNew;

    PhotosNew$30(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.android.miniPublisher.MiniPublisherMode.onSendCoolEmotionListener
    public final void onSendCoolEmotion(MiniPublisherMode miniPublisherMode) {
        StatisticsLog.REPLY.createBuilder().setType(1).setSubType(1).setSource("260").setObjectId(String.valueOf(this.photosNew.picsDataHolder.timestamp)).setExtra("0").setOwnerId(String.valueOf(this.photosNew.picsDataHolder.userId)).commit();
        this.photosNew.sendComment();
    }
}
