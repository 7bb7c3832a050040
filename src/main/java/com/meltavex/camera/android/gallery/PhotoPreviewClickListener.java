/*
 * Click listener that forwards every click to the activity's openPhotoPreview.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

class PhotoPreviewClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    PhotoPreviewClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPhotoPreview();
    }
}
