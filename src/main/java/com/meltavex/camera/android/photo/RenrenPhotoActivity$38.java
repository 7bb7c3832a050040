/*
 * Deferred task that asks the activity to show its info layer when the Runnable runs.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$38 implements Runnable {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$38(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showInfoLayer();
    }
}
