/*
 * Pauses the video while the phone rings or a call is active, and resumes it afterwards, through
 * the shared PlayerStopAndResumeControl instance.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.player.PlayerStopAndResumeControl;

class BaseLiveRoomFragment$14 implements PhoneReceiver.DoTelePhonyWorkListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$14(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onTelephonyOffhook() {
        PlayerStopAndResumeControl.INSTANCE.stopVideoForPhone(this.fragment.playerManager);
    }

    @Override
    public final void onTelephonyResume() {
        PlayerStopAndResumeControl playerStopAndResumeControl = PlayerStopAndResumeControl.INSTANCE;
        BaseLiveRoomFragment baseLiveRoomFragment = this.fragment;
        LiveVideoPlayerManagerProxy liveVideoPlayerManagerProxy = this.fragment.playerManager;
        Object cls = PlayerStopAndResumeControl.class;
        synchronized (cls) {
            // The phone flag is cleared first, so it is reset even when the network-error check
            // below leaves the video stopped.
            playerStopAndResumeControl.stoppedByPhone = false;
            // A stop caused by a network error takes precedence over the call ending; resuming is
            // then left to resumeVideoForNet in the connectivity handler.
            if (playerStopAndResumeControl.stoppedByNetError) {
                return;
            }
            PlayerStopAndResumeControl.logEvent("resumeVideoForPhone");
            playerStopAndResumeControl.resumeFragment(baseLiveRoomFragment, liveVideoPlayerManagerProxy);
            // canRetry changes from false to true only after the fragment is resumed; if it is
            // already true, compareAndSet leaves it unchanged.
            playerStopAndResumeControl.canRetry.compareAndSet(false, true);
        }
    }

    @Override
    public final void onTelephonyRinging() {
        PlayerStopAndResumeControl.INSTANCE.stopVideoForPhone(this.fragment.playerManager);
    }
}
