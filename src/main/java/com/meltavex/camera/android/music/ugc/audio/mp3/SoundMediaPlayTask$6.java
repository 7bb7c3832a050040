/*
 * Body of playThread. It makes the thread a looper thread, publishes the handler
 * (startHandlerThread() spins until it appears), and loops until stopTask's teardown quits the
 * looper.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.os.Looper;

class SoundMediaPlayTask$6 implements Runnable {
    SoundMediaPlayTask$6(SoundMediaPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Looper.prepare();
        if (this.task.handler == null) {
            this.task.handler = new SoundMediaPlayTask$6$1(this, Looper.myLooper());
        }

        Looper.loop();
    }

    final SoundMediaPlayTask task;
}
