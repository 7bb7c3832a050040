/*
 * Runnable that stopPlayback() posts to the looper thread. It stops, resets and releases the
 * player, then clears the shared field so the next prepareAndPlay() builds a fresh MediaPlayer.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$2 implements Runnable {
    SoundMediaPlayTask$2(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (this.task.mediaPlayer != null) {
                this.task.mediaPlayer.stop();
                this.task.mediaPlayer.reset();
                this.task.mediaPlayer.release();
                this.task.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SoundMediaPlayTask task;
}
