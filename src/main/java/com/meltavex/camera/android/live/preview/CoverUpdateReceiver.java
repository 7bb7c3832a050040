/*
 * Receives the cover-update broadcast, stores the new cover path on the activity and signals its
 * handler with message 6.
 */
package com.meltavex.camera.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class CoverUpdateReceiver extends BroadcastReceiver {
    private LivePreRoomActivity activity;

    CoverUpdateReceiver(LivePreRoomActivity context) {
        this.activity = context;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context c, Intent intent) {
        if ("action_update_cover_img".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getString yields null when the key is absent, and that null is stored and
                // signalled just the same.
                this.activity.tempCoverPath = extras.getString("temp_cover_img");
                this.activity.mHandler.sendEmptyMessage(6);
            }
        }
    }
}
