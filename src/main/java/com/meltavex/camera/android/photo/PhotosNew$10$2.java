/*
 * Runnable posted to the UI thread that passes the host's miniPublisherMode to its miniPublisher
 * view. The field is read when the runnable runs, not when it is created.
 */
package com.meltavex.camera.android.photo;

class PhotosNew$10$2 implements Runnable {
    private PhotosNew$10 owner;

    PhotosNew$10$2(PhotosNew$10 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.host.miniPublisher.setMiniPublisherMode(owner.host.miniPublisherMode);
    }
}
