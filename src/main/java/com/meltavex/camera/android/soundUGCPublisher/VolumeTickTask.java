/*
 * Run every 100 ms by the view's Timer, it asks the handler to redraw the volume icons with
 * message 3; the null check skips the post once destroy has cleared the handler.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.os.Message;

import java.util.TimerTask;

class VolumeTickTask extends TimerTask {

    private SoundMicView micView;

    VolumeTickTask(SoundMicView soundMicView) {
        this.micView = soundMicView;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Message msg = Message.obtain();
        msg.what = 3;
        if (this.micView.handler != null) {
            this.micView.handler.sendMessage(msg);
        }
    }
}
