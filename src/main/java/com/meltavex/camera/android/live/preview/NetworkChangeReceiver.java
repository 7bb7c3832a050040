/*
 * Watches connectivity broadcasts and, when a network is available, asks the activity's handler to
 * reload tag data with message 7, at most once while the activity's loadingFlag stays set.
 */
package com.meltavex.camera.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.camera.android.utils.Methods;

class NetworkChangeReceiver extends BroadcastReceiver {
    private LivePreRoomActivity activity;

    NetworkChangeReceiver(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context c, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo networkInfo = ((ConnectivityManager) this.activity.getSystemService("connectivity")).getActiveNetworkInfo();
            // A lost or unavailable connection triggers nothing.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return;
            }
            // loadingFlag guards against repeat reloads: once set here, later broadcasts send
            // nothing until the flag is cleared again.
            if (!this.activity.loadingFlag.get()) {
                this.activity.loadingFlag.set(true);
                this.activity.mHandler.sendEmptyMessage(7);
                Methods.logInfo("LivePreRoomActivity", "重新加载标签数据");
            }
        }
    }
}
