/*
 * Closes the photo activity when run; as a Runnable, it can be posted to a handler or view.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$13 implements Runnable {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$13(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
