/*
 * Cancels the gallery: reports RESULT_CANCELED, clears every selected photo and finishes the
 * activity.
 */
package com.meltavex.camera.android.gallery;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    CancelClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so that it is returned to the calling activity.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.selectedPhotos.clear();
        activity.finish();
    }
}
