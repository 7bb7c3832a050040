/*
 * Receives the photo-picker result and hands it to a runnable on the UI thread, which crops the
 * first picked image at the activity's preview height.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager$BasePickListener;

import java.util.ArrayList;

class LivePreRoomActivity$15 extends PhotoManager$BasePickListener {
    /**
     * The posted runnable reads this activity for the crop's context and for previewHeight.
     */
    final LivePreRoomActivity activity;

    LivePreRoomActivity$15(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onPicked(ArrayList<PhotoInfoModel> arrayList) {
        // Cropping is started through runOnUiThread, whichever thread delivers the pick.
        this.activity.runOnUiThread(new LivePreRoomActivity$15$1(this, arrayList));
    }
}
