/*
 * Broadcast receiver that finishes the gallery activity on any received intent, skipping the call
 * when the activity is already finishing.
 */
package com.meltavex.camera.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    private GalleryActivity activity;

    FinishReceiver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
