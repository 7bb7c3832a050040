/*
 * TimerTask scheduled every timerInterval ms. It runs on the Timer's own thread, so it only posts
 * the real work to the handler and skips the tick once the handler has been cleared.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import java.util.TimerTask;

class SoundMediaPlayTask$5 extends TimerTask {
    SoundMediaPlayTask$5(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SoundMediaPlayTask$5$1 run = new SoundMediaPlayTask$5$1(this);
        if (this.task.handler != null) {
            this.task.handler.post(run);
        }

    }

    final SoundMediaPlayTask task;
}
