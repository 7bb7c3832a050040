/*
 * Finishes PreviewActivity on each FINISH_RECORDER_ACTION broadcast, clearing the static
 * cachedBundle first. If the activity is already finishing, it does nothing.
 */
package com.meltavex.camera.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreviewActivityFinishReceiver extends BroadcastReceiver {

    private PreviewActivity activity;

    PreviewActivityFinishReceiver(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing() == false) {
            PreviewActivity.cachedBundle = null;
            activity.finish();
        }
    }
}
