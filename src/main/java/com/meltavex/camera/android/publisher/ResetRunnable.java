/*
 * Runnable posted by resetView: it stops the shared SoundPlayer and shows the full duration again,
 * leaving the play tag, icons and timer as they are.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;

class ResetRunnable implements Runnable {

    private PublisherPlayerView owner;
    ResetRunnable(PublisherPlayerView owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        SoundPlayer.getInstance().stop();
        owner.updateCountdown(0);
    }
}
