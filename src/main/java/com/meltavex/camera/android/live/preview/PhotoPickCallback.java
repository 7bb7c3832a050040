/*
 * Connects the photo picker to the preview activity, which is fixed at construction. When the
 * picker calls onPicked, the chosen photos are wrapped in a PhotoPickRunnable along with this
 * callback.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.publisher.photo.PhotoManager$BasePickListener;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager;

import java.util.ArrayList;

/**
 * Picker callback that sends the picked list, unchanged, to PhotoPickRunnable on the UI thread.
 */
class PhotoPickCallback extends PhotoManager$BasePickListener {
    final LivePreRoomActivity activity;

    PhotoPickCallback(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // com.meltavex.camera.android.publisher.photo.PhotoManager.BasePickListener
    public final void onPicked(ArrayList<PhotoInfoModel> arrayList) {
        // runOnUiThread runs the task at once if already on the UI thread, and otherwise posts it
        // to that thread's queue.
        this.activity.runOnUiThread(new PhotoPickRunnable(this, arrayList));
    }
}
