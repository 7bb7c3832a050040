/*
 * Reveals the info layout with an entry animation; it is posted 500 ms after the current page
 * loads. Checking visibility first stops an already shown layout from replaying the animation.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

class RenrenPhotoActivity$2$1 implements Runnable {
    private RenrenPhotoActivity$2 task;

    RenrenPhotoActivity$2$1(RenrenPhotoActivity$2 renrenPhotoActivity$2) {
        this.task = renrenPhotoActivity$2;
    }

    @Override
    public void run() {
        if (this.task.activity.infoLayout.getVisibility() != 0) {
            this.task.activity.infoLayout.setVisibility(0);
            this.task.activity.infoLayout.startAnimation(AnimationUtils.loadAnimation(this.task.activity, 2131034184));
        }
    }
}
