/*
 * Handles back. An open album popup is closed first and the arrow reset. Otherwise, any selected
 * photos trigger a confirmation dialog, and with none selected the activity finishes as cancelled.
 */
package com.meltavex.camera.android.gallery;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.R;

class BackClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    BackClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dismissAlbumPopup()) {
            // dismissAlbumPopup reports whether it closed the popup, and only then is the arrow
            // switched back to point down.
            activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
                    .getDrawable(R.drawable.gallery_btn_down), null);
        } else {
            if (activity.selectedPhotos.size() > 0) {
                activity.showExitConfirmDialog();
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        }
    }
}
