/*
 * Handler bound to the play thread's looper. It unpacks the position and download-state name that
 * sendStateMessage() packed, and on message 1 runs prepareAndPlay(). All player preparation
 * therefore happens on this thread.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SoundMediaPlayTask$6$1 extends Handler {
    SoundMediaPlayTask$6$1(SoundMediaPlayTask$6 threadRunnable, Looper looper) {
        super(looper);
        this.threadRunnable = threadRunnable;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        int currentPosition = data.getInt("currentPosition");
        SoundMediaDataTask.DownLoadState state = SoundMediaDataTask.DownLoadState
                .valueOf(data.getString("DownLoadState"));
        // The bundle is read before the switch, so every message sent here must carry both keys.
        switch (msg.what) {
            case 1:
                this.threadRunnable.task.prepareAndPlay(currentPosition, state);
            default:
        }
    }

    private SoundMediaPlayTask$6 threadRunnable;
}
