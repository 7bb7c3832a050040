/*
 * Watches connectivity broadcasts and drives the owning recorder activity. When neither Wi-Fi nor
 * mobile data is connected, it stops publishing and shows the network error dialog. When a link
 * comes back while that dialog is up, it toasts and publishes again. isPublishing is set true only
 * on the outage path and false on both reconnect paths.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.utils.Methods;

/**
 * Reacts to connectivity broadcasts by stopping or restarting the live stream.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private LiveRecorderActivity owner;

    NetworkChangeReceiver(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // network type 1 is Wi-Fi, type 0 is mobile data
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        // A missing network type yields a null state, which skips the first two branches, so only
        // the Wi-Fi-connected case can still match.
        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State state2 = mobileInfo != null ? mobileInfo.getState() : null;
        // Mobile data only, without Wi-Fi. The stream restarts only if the network error dialog is
        // showing.
        if (state != null && state2 != null && NetworkInfo.State.CONNECTED != state && NetworkInfo.State.CONNECTED == state2) {
            this.owner.isPublishing = false;
            // The restart is gated on the error dialog, so a network change without an earlier
            // outage only clears the flag.
            if (this.owner.dialogHelper.isNetworkErrorShown()) {
                Methods.showToast(NetWorkService.message, true);
                this.owner.publishStream();
            }
        } else if (state != null && state2 != null && NetworkInfo.State.CONNECTED != state && NetworkInfo.State.CONNECTED != state2) {
            this.owner.isPublishing = true;
            this.owner.stopPublish();
            this.owner.dialogHelper.showNetworkErrorDialog(this.owner, null, 0);
        } else if (state != null && NetworkInfo.State.CONNECTED == state) {
            this.owner.isPublishing = false;
            if (this.owner.dialogHelper.isNetworkErrorShown()) {
                Methods.showToast("无线网络连接成功!", true);
                this.owner.publishStream();
            }
        }
    }
}
