/*
 * Receives play-task events for SoundPlayer, sets its state and forwards the events to its play,
 * statistics and error listeners, using the player's currentUrl as the key.
 */
package com.meltavex.camera.android.music.ugc.audio;

import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaPlayTask$MediaPlayCallBack;
import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaPlayTask$MediaPlayError;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;

class SoundPlayer$3 implements SoundMediaPlayTask$MediaPlayCallBack {
    private SoundPlayer player;

    SoundPlayer$3(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onResumed() {

    }

    @Override
    public final void onStarted() {
        // The statistics listener hears onPlayStart only when a play listener is also set.
        player.state = SoundPlayer$State.PLAYING;
        if (player.playListener != null) {
            player.playListener.onStart(player.currentUrl);
            if (player.statisticsListener != null) {
                player.statisticsListener.onPlayStart();
            }
        }
    }

    @Override
    public final void onProgress(float sec) {
        player.state = SoundPlayer$State.PLAYING;
        if (player.playListener != null) {
            // Divides the task's value by 1000 before passing it on, so 2500 arrives at the
            // listener as 2.5.
            player.playListener.onProgress(player.currentUrl, sec / 1000f);
        }
    }

    @Override
    public final void onWaiting() {
        player.state = SoundPlayer$State.LOADING;
        if (player.playListener != null) {
            player.playListener.onLoading(player.currentUrl);
        }
    }

    @Override
    public final void onStopped() {
        player.state = SoundPlayer$State.FINISHED;
        player.speakerSwitcher.unregister();
        // stop() then abandons focus, stops both services, reports onStop and clears currentUrl.
        player.stop();
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(SoundMediaPlayTask$MediaPlayError error) {
        if (player.errorListener != null) {

            // ERROR_CREATE maps to 1000 and every other error to 0; only a non-zero code is
            // reported.
            int code = 0;
            switch (error) {
         
            case ERROR_CREATE:
                code = 1000;
                break;
          
            default:
                break;
            }
            
            if (code != 0) {
                player.errorListener.onError(new ErrorEvent(1000, ""));
            }
            // Playback is torn down through onStopped after the report; with no error listener
            // set, this method does nothing at all.
            onStopped();
        }
    }
}
