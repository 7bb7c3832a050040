/*
 * Receives the cover-update broadcast: it stores the temporary cover path from the extras and
 * sends message 6 so the handler uploads that file.
 */
package com.meltavex.camera.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class LivePreRoomActivity$2 extends BroadcastReceiver {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$2(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_update_cover_img".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // An intent without extras does nothing. A missing key still stores null and sends
            // message 6.
            if (extras != null) {
                this.activity.tempCoverPath = extras.getString("temp_cover_img");
                this.activity.mHandler.sendEmptyMessage(6);
            }
        }
    }
}
