/*
 * Per-second task that advances the view's elapsed time on the Timer thread and posts message 2 to
 * refresh the text; at 90 seconds it also posts message 4, 300 ms later, to stop recording.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.os.Message;

import java.util.TimerTask;

class TimeTickTask extends TimerTask {

    private SoundMicView micView;

    TimeTickTask(SoundMicView soundMicView) {
        this.micView = soundMicView;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.micView.time++;
        // Past 90 the count keeps rising but nothing more is posted.
        if (this.micView.time <= 90) {
            Message msg = Message.obtain();
            msg.what = 2;
            this.micView.handler.sendMessage(msg);
            if (this.micView.time == 90) {
                Message msg2 = Message.obtain();
                msg2.what = 4;
                this.micView.handler.sendMessageDelayed(msg2, 300L);
            }
        }
    }
}
