/*
 * Hides the shade view (visibility 8, View.GONE) without animation. The check means a run on an
 * already hidden shade does nothing.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$17 implements Runnable {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$17(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void run() {
        if (this.activity.shadeView.getVisibility() != 8) {
            this.activity.shadeView.setVisibility(8);
        }
    }
}
