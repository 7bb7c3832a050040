/*
 * Runnable that applies a new selected count to the UI. The confirm button is enabled only for a
 * count above zero, and preview state is updated from the count. In multi-select mode it also
 * shows or hides the count badge and decides whether more photos may be picked.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

class SelectedCountUpdater implements Runnable {

    private GalleryActivity activity;
    private int selectedCount;

    SelectedCountUpdater(GalleryActivity activity, int selectedCount) {
        this.activity = activity;
        this.selectedCount = selectedCount;
    }

    @Override
    public final void run() {

        if (selectedCount > 0)
            activity.confirmButton.setEnabled(true);
        else
            activity.confirmButton.setEnabled(false);
        activity.updatePreviewEnabled(selectedCount);

        // In single-photo mode there is no count badge or pick limit to update.
        if (!activity.singlePhoto) {
            if (selectedCount > 0) {
                activity.headerText.setText(selectedCount + "");
                activity.headerText.setVisibility(View.VISIBLE);
                // Picking stays allowed below maxCount; with a max of 9, a count of 8 allows one
                // more and 9 blocks further picks.
                if (selectedCount < activity.maxCount) {
                    activity.canSelectPhoto = true;
                } else {
                    activity.canSelectPhoto = false;
                }
                activity.playPulseAnimation(activity.headerText);
            } else {
                activity.headerText.setVisibility(View.GONE);
                activity.canSelectPhoto = true;
            }
        }

    }
}
