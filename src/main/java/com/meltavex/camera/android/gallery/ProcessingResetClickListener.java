/*
 * Click listener that sets the activity's shared processing flag to false.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

class ProcessingResetClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    ProcessingResetClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processing.set(false);
    }
}
