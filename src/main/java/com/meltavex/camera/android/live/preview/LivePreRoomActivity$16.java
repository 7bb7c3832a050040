/*
 * Opens the crop screen for the first photo in a picked list through startCropActivity, passing
 * the activity's preview height as the last argument.
 */
package com.meltavex.camera.android.live.preview;

import android.net.Uri;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

class LivePreRoomActivity$16 implements Runnable {
    private LivePreRoomActivity activity;
    private ArrayList photos;

    LivePreRoomActivity$16(LivePreRoomActivity livePreRoomActivity, ArrayList arrayList) {
        this.activity = livePreRoomActivity;
        this.photos = arrayList;
    }

    @Override
    public void run() {
        // A null or empty list does nothing. Otherwise only the first photo's file path is turned
        // into a file URI.
        if (this.photos != null && !this.photos.isEmpty()) {
            Uri parse = Uri.parse("file://" + ((PhotoInfoModel) this.photos.get(0)).filePath);
            CropImageActivity.startCropActivity(this.activity, parse, false, false, 100, this.activity.previewHeight);
        }
    }
}
