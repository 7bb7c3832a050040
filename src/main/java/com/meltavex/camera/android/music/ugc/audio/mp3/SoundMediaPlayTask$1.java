/*
 * Runnable that pause() posts to the looper thread. It first drops every queued callback and
 * message, so a pending prepare-and-play cannot restart sound, then pauses the player and stops
 * the progress timer.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$1 implements Runnable {
    SoundMediaPlayTask$1(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.handler.removeCallbacksAndMessages((Object) null);
            task.mediaPlayer.pause();
            task.cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SoundMediaPlayTask task;
}
