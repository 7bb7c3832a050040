/*
 * Opens CropImageActivity on the first photo handed back to PhotoPickCallback, with that
 * callback's activity as context and its previewHeight as the minimum crop height.
 */
package com.meltavex.camera.android.live.preview;

import android.net.Uri;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

class PhotoPickRunnable implements Runnable {
    private PhotoPickCallback outerTask;
    private ArrayList photos;

    PhotoPickRunnable(PhotoPickCallback photoPickCallback, ArrayList arrayList) {
        this.outerTask = photoPickCallback;
        this.photos = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null or empty list starts nothing, and photos after the first are ignored.
        if (this.photos != null && !this.photos.isEmpty()) {
            Uri parse = Uri.parse("file://" + ((PhotoInfoModel) this.photos.get(0)).filePath);
            CropImageActivity.startCropWithMinHeight(this.outerTask.activity, parse, false, false, 100, this.outerTask.activity.previewHeight);
        }
    }
}
