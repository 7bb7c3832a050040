/*
 * Runnable that reloads the activity's photo data by calling PhotosNew.refreshPhotoData.
 */
package com.meltavex.camera.android.photo;

class PhotosNew$34 implements Runnable {
    private PhotosNew photosNew;

    PhotosNew$34(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.photosNew.refreshPhotoData();
    }
}
