/*
 * Runnable that onModeChanging() posts before an audio-route switch. It pauses the player and,
 * when switching to the earpiece, rewinds to the start. seekPending stays set until the matching
 * resume runs.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$8 implements Runnable {
    SoundMediaPlayTask$8(SoundMediaPlayTask task, boolean seekToStart) {
        this.task = task;
        this.seekToStart = seekToStart;
    }

    @Override
    public void run() {
        try {
            if (this.task.mediaPlayer != null) {
                this.task.mediaPlayer.pause();
                if (this.seekToStart) {
                    this.task.mediaPlayer.seekTo(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SoundMediaPlayTask task;
    private boolean seekToStart;
}
