/*
 * Error listener attached when prepareAndPlay() creates the player. It reports every playback
 * error as ERROR_PLAYING, and returning true marks the error handled, so MediaPlayer skips the
 * completion callback.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.MediaPlayer;

class SoundMediaPlayTask$3 implements MediaPlayer.OnErrorListener {
    SoundMediaPlayTask$3(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.task.handleError(SoundMediaPlayTask$MediaPlayError.ERROR_PLAYING);
        return true;
    }

    private SoundMediaPlayTask task;
}
