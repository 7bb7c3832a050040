/*
 * Reacts to connectivity broadcasts that carry extras. A set noConnectivity flag marks the
 * activity's network as lost. A broadcast with non-empty extraInfo shows a toast for the network
 * type and restarts streaming if the dialog helper reports the stream as paused.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.utils.Methods;

class LiveRecorderActivity$7 extends BroadcastReceiver {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$7(LiveRecorderActivity liveRecorderActivity) {
        this.activity = liveRecorderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras is ignored.
        if (extras != null) {
            for (String str : extras.keySet()) {
                new StringBuilder("Key=").append(str).append(", content=").append(extras.get(str));
            }
            if (extras.containsKey("noConnectivity") && extras.getBoolean("noConnectivity")) {
                this.activity.setNetworkLost(true);
            } else if (extras.containsKey("extraInfo") && !TextUtils.isEmpty(extras.getString("extraInfo"))) {
                // networkType defaults to -1, so a missing type shows no toast but can still
                // restart a paused stream.
                int networkType = extras.getInt("networkType", -1);
                if (networkType == 0) {
                    Methods.showToast(NetWorkService.message, true);
                } else if (networkType == 1 && this.activity.hasStreamed) {
                    Methods.showToast("无线网络连接成功!", true);
                }
                if (this.activity.dialogHelper.isStreamPaused()) {
                    this.activity.startStreaming();
                }
            }
        }
    }
}
