/*
 * Opens CropImageActivity on the first picked photo, using the activity's previewHeight as the
 * minimum crop height.
 */
package com.meltavex.camera.android.live.preview;

import android.net.Uri;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

class CropPhotoRunnable implements Runnable {
    private LivePreRoomActivity activity;
    private ArrayList photos;

    CropPhotoRunnable(LivePreRoomActivity livePreRoomActivity, ArrayList arrayList) {
        this.activity = livePreRoomActivity;
        this.photos = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null or empty list starts nothing; any photos after the first are ignored.
        if (this.photos != null && !this.photos.isEmpty()) {
            // filePath is a plain path, so the file scheme is prefixed to build a Uri from it.
            Uri parse = Uri.parse("file://" + ((PhotoInfoModel) this.photos.get(0)).filePath);
            CropImageActivity.startCropWithMinHeight(this.activity, parse, false, false, 100, this.activity.previewHeight);
        }
    }
}
