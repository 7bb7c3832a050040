/*
 * Receives loaded gallery items from the image load task and merges them into the activity's list.
 * It updates the item count and the stored video count, then refreshes the selection, dialog and
 * grid on the main thread.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;

import java.util.ArrayList;

class ImageLoadListener implements ImageLoadTask.LoadImageListener {
    final GalleryActivity activity;

    ImageLoadListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(final ArrayList<GalleryItem> items, int loadingType) {
        new StringBuilder("GalleryAcitivity:: onLoadFinished()").append(System.currentTimeMillis());
        // type 1 replaces the current items
        if (loadingType == 1) {
            activity.galleryItems.clear();
        }
        // Other loading types append, which lets later pages extend the existing list.
        activity.galleryItems.addAll(items);
        activity.count = activity.galleryItems.size();
        // Re-read on every load so the album adapter's video row uses the latest stored count.
        activity.selectedVideoCount = SharedPrefHelper.getInt("video_count");
        Methods.writePublishLog("setThumbnailPaths end, current time is " + System.currentTimeMillis() + ", count is " + activity.count);
        // View changes are posted with runOnUiThread because Android views may only be modified on
        // the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.refreshRemindSelection();
                if (activity.processingDialog != null && activity.processingDialog.isShowing()) {
                    activity.processingDialog.dismiss();
                }
                // With no items and no camera cell, the grid is hidden and the bottom bar shown
                // instead. Otherwise the grid is shown and its adapter notified of the new data.
                if (activity.count <= 0 && !activity.showCamera) {
                    activity.gridView.setVisibility(View.GONE);
                    activity.bottomBar.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomBar.setVisibility(View.GONE);
                    activity.gridView.setVisibility(View.VISIBLE);
                    if (activity.imageAdapter != null) {
                        activity.imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
