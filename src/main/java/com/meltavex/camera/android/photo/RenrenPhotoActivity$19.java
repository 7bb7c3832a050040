/*
 * Fades out and hides the shade view. If the shade is already gone, nothing is animated, so
 * repeated runs do not replay the fade.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

class RenrenPhotoActivity$19 implements Runnable {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$19(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void run() {
        if (this.activity.shadeView.getVisibility() != 8) {
            this.activity.shadeView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2131034183));
            this.activity.shadeView.setVisibility(8);
        }
    }
}
