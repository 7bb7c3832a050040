/*
 * Closes the activity held by the album response handler; it is posted with a one-second delay
 * after error code 20001.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$14$1 implements Runnable {
    private RenrenPhotoActivity$14 response;

    RenrenPhotoActivity$14$1(RenrenPhotoActivity$14 renrenPhotoActivity$14) {
        this.response = renrenPhotoActivity$14;
    }

    @Override
    public void run() {
        this.response.activity.finish();
    }
}
