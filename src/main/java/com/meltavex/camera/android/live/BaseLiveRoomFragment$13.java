/*
 * Reacts to connectivity broadcasts by comparing the Wi-Fi and mobile states. If Wi-Fi is down but
 * mobile is connected while dialogHelper is showing, it toasts NetWorkService.message and resumes
 * the video. If both are down, it shows the enter-failure dialog and pauses the player, marking it
 * as stopped by a network error. If Wi-Fi is connected while the dialog is showing, it toasts and
 * resumes.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.player.PlayerStopAndResumeControl;
import com.meltavex.camera.android.live.service.NetWorkService;
import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$13 extends BroadcastReceiver {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$13(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo.State state = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // 1 is the Wi-Fi network, 0 the mobile network
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
        NetworkInfo.State state2 = networkInfo == null ? null : networkInfo.getState();
        if (networkInfo2 != null) {
            state = networkInfo2.getState();
        }
        // getNetworkInfo returns null for a network type the device lacks; a null state skips the
        // first two branches, and only the Wi-Fi branch can still apply.
        if (state2 != null && state != null && NetworkInfo.State.CONNECTED != state2 && NetworkInfo.State.CONNECTED == state) {
            if (this.fragment.dialogHelper.isShowing()) {
                Methods.showToast(NetWorkService.message, true);
                PlayerStopAndResumeControl.INSTANCE.resumeVideoForNet(this.fragment, this.fragment.playerManager);
            }
        } else if (state2 != null && state != null && NetworkInfo.State.CONNECTED != state2 && NetworkInfo.State.CONNECTED != state) {
            this.fragment.dismissDialogWithToast(this.fragment.getResources().getString(2131428450));
            // Mode passed to showEnterFailure: 2 only for VODRoomFragment, 1 for LiveRoomFragment
            // or any other subclass.
            int i = !(this.fragment instanceof LiveRoomFragment) ? this.fragment instanceof VODRoomFragment ? 2 : 1 : 1;
            this.fragment.dialogHelper.showEnterFailure(this.fragment.activity, this.fragment, i);
            PlayerStopAndResumeControl playerStopAndResumeControl = PlayerStopAndResumeControl.INSTANCE;
            LiveVideoPlayerManagerProxy liveVideoPlayerManagerProxy = this.fragment.playerManager;
            // Locking on PlayerStopAndResumeControl.class keeps this stop in step with the
            // phone-resume path in BaseLiveRoomFragment$14, which checks stoppedByNetError under
            // the same lock.
            synchronized (PlayerStopAndResumeControl.class) {
                PlayerStopAndResumeControl.logEvent("stopVideoForNetError");
                playerStopAndResumeControl.canRetry.compareAndSet(true, false);
                PlayerStopAndResumeControl.pauseIfPlaying(liveVideoPlayerManagerProxy);
                // While this flag is set, the end of a phone call does not resume the video.
                playerStopAndResumeControl.stoppedByNetError = true;
            }
        } else if (state2 != null && NetworkInfo.State.CONNECTED == state2 && this.fragment.dialogHelper.isShowing()) {
            Methods.showToast("无线网络连接成功!", true);
            PlayerStopAndResumeControl.INSTANCE.resumeVideoForNet(this.fragment, this.fragment.playerManager);
        }
    }
}
