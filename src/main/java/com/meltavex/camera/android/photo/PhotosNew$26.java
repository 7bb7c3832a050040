/*
 * Handler that queues a share of one photo when it gets a message with what 0, taking the text
 * from message.obj; every other what is ignored.
 */
package com.meltavex.camera.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.service.ServiceProvider;

class PhotosNew$26 extends Handler {
    final PhotosNew photosNew;
    private long photoId;
    private long userId;

    /**
     * Arguments come as photoId then userId, the opposite order from PhotosNew$25.
     */
    PhotosNew$26(PhotosNew photosNew, long photoId, long userId) {
        this.photosNew = photosNew;
        this.photoId = photoId;
        this.userId = userId;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                String str = (String) message.obj;
                PhotosNew$26$1 photosNew$26$1 = new PhotosNew$26$1(this);
                // Unlike PhotosNew$25, it passes no source JSON, uses 1 as the fifth argument and
                // 0 in place of arg2, and uses buildShareJson(1).
                ServiceProvider.shareResource(null, this.photoId, this.userId, 8, 1, str, null, 0L, 0L, 0, null, false, photosNew$26$1, this.photosNew.buildShareJson(1));
                return;
            default:
                return;
        }
    }
}
