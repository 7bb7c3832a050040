/*
 * Broadcast receiver that makes the activity rebuild its image cache through updateImageCache for
 * every broadcast it receives, whatever the intent's action.
 */
package com.meltavex.camera.android.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RenrenPhotoActivity$43 extends BroadcastReceiver {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$43(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.activity.updateImageCache();
    }
}
