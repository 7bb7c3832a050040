/*
 * Audio focus listener for SoundPlayer that reacts only to permanent focus loss; transient losses
 * and gains are ignored.
 */
package com.meltavex.camera.android.music.ugc.audio;

import android.media.AudioManager;

class SoundPlayer$1 implements AudioManager.OnAudioFocusChangeListener {
    private SoundPlayer player;

    SoundPlayer$1(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
            // pauseOnFocusLoss returns false, so this always takes the stop branch.
            if (SoundPlayer.pauseOnFocusLoss(player)) {
                player.togglePlayPause(player.currentUrl);
            } else {
                player.stop();
            }
        }
    }
}
