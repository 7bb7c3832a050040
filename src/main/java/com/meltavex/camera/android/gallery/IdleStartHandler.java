/*
 * Idle handler that starts the photo service and the activity's camera service once the main
 * thread's message queue runs empty.
 */
package com.meltavex.camera.android.gallery;

import android.os.MessageQueue;

import com.meltavex.camera.android.photo.RenrenPhotoService;

class IdleStartHandler implements MessageQueue.IdleHandler {
    private GalleryActivity activity;

    IdleStartHandler(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        RenrenPhotoService.startService(activity);
        activity.startCameraService();
        // Returning false removes the handler from the queue, so the services are started only
        // once.
        return false;
    }
}
