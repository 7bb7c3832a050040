/*
 * Turns message codes sent by the recording timer tasks into SoundMicView updates on the handler's
 * thread: 2 refreshes the time text, 3 the volume icons, 4 stops recording, and any other code is
 * ignored.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.os.Handler;
import android.os.Message;

class MicHandler extends Handler {

    private SoundMicView micView;

    /**
     * Uses the no-argument Handler constructor, so messages run on the thread that created it,
     * which is the one calling SoundMicView.startRecord, and that thread needs a Looper.
     */
    MicHandler(SoundMicView soundMicView) {
        this.micView = soundMicView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                this.micView.updateTimeText();
                return;
            case 3:
                this.micView.updateVolumeIcons();
                return;
            case 4:
                this.micView.stopRecord();
                return;
            default:
                return;
        }
    }
}
