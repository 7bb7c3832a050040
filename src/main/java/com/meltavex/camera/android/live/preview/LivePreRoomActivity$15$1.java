/*
 * Opens the crop screen for the first photo in a picked list. The minimum crop height passed is
 * the activity's preview height.
 */
package com.meltavex.camera.android.live.preview;

import android.net.Uri;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

class LivePreRoomActivity$15$1 implements Runnable {
    private LivePreRoomActivity$15 listener;
    private ArrayList photos;

    LivePreRoomActivity$15$1(LivePreRoomActivity$15 livePreRoomActivity$15, ArrayList arrayList) {
        this.listener = livePreRoomActivity$15;
        this.photos = arrayList;
    }

    @Override
    public void run() {
        // A null or empty list does nothing, and no crop screen opens.
        if (this.photos != null && !this.photos.isEmpty()) {
            Uri parse = Uri.parse("file://" + ((PhotoInfoModel) this.photos.get(0)).filePath);
            CropImageActivity.startCropWithMinHeight(this.listener.activity, parse, false, false, 100, this.listener.activity.previewHeight);
        }
    }
}
