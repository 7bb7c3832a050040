/*
 * Broadcast receiver that handles only the preview-send action. It re-checks the selected photos
 * in normal mode, or whether the selected video still exists in video-select mode, and ignores
 * other actions.
 */
package com.meltavex.camera.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreviewSendReceiver extends BroadcastReceiver {
    private GalleryActivity activity;

    PreviewSendReceiver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("GalleryActivity.action_video_preview_send".equals(intent.getAction())) {
            if (!activity.videoSelectMode) {
                activity.checkSelectedPhotos();
            } else {
                activity.checkSelectedVideoExists();
            }
        }
    }
}
