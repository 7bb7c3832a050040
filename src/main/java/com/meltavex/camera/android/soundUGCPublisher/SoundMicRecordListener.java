/*
 * Bridges SoundRecorder callbacks to a SoundMicView: progress readings become a volume stored on
 * the view, and the stop callback moves the file path onto the main thread before handleRecordFile
 * updates the view's record data. Whether that finishes the recording or first runs the view's
 * stop path depends on recordSuccess.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.os.Looper;

import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;

class SoundMicRecordListener implements SoundRecorder.SoundRecordListerner {

    private SoundMicView micView;

    SoundMicRecordListener(SoundMicView soundMicView) {
        this.micView = soundMicView;
    }

    @Override
    public final void onProgress(int i, int msec) {
        int volume;
        // Maps the raw level i to volume: above 102 gives 100, 81 to 102 gives three quarters (90
        // gives 67), and 80 or less gives half (60 gives 30).
        if (i > 102) {
            volume = 100;
        } else if (i > 80) {
            volume = (i * 3) >> 2;
        } else {
            volume = i >> 1;
        }
        if (volume > 100) {
            volume = 100;
        }
        this.micView.setVolume(volume);
    }

    @Override
    public final void onStop(String filePath) {
        // Off the main thread the call is posted through the view, so view state is touched only
        // on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            this.micView.post(new FileReadyRunnable(this, filePath));
        } else {
            handleRecordFile(filePath);
        }
    }

    final void handleRecordFile(String filePath) {
        // Does nothing once the view is destroyed.
        if (!this.micView.destroyed) {
            this.micView.soundData.recordPath = filePath;
            // recordSuccess false means stopRecord has not run yet, so it is marked and stopRecord
            // runs the stop path, which now finishes at once; otherwise stopRecord already asked
            // the recorder to stop and the recording is finished here.
            if (!this.micView.soundData.recordSuccess) {
                this.micView.soundData.recordSuccess = true;
                this.micView.stopRecord();
                return;
            }
            SoundRecorder.getInstance().removeRecordListener(this.micView.recordListener);
            this.micView.onRecordFinished();
        }
    }
}
