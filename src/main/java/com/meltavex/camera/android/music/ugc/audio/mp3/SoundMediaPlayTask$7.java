/*
 * Full teardown that stopTask() posts. It releases the player as stopPlayback does, then quits the
 * handler's looper, ending playThread's loop.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

class SoundMediaPlayTask$7 implements Runnable {
    SoundMediaPlayTask$7(SoundMediaPlayTask task) {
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

        // Looper.quit() discards any messages still queued behind this one. The interrupt targets
        // playThread, which is the thread running this code.
        try {
            if (this.task.handler != null) {
                this.task.handler.getLooper().quit();
                this.task.handler = null;
            }

            if (this.task.playThread != null) {
                this.task.playThread.interrupt();
                this.task.playThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SoundMediaPlayTask task;
}
