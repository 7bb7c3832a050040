/*
 * Runnable that onModeChanged() posts to restart the player after a route switch. seekPending is
 * cleared only after start() succeeds; on an exception it stays set.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$9 implements Runnable {
    SoundMediaPlayTask$9(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (this.task.mediaPlayer != null) {
                this.task.mediaPlayer.start();
                this.task.seekPending = false;
            }
        } catch (Exception e) {
            ;
        }

    }

    private SoundMediaPlayTask task;
}
