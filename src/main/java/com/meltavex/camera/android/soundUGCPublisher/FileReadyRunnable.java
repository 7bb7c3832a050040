/*
 * Defers handing a recorded file path to the listener's handleRecordFile until run, so the
 * listener can post the call onto the view's thread.
 */
package com.meltavex.camera.android.soundUGCPublisher;

class FileReadyRunnable implements Runnable {

    private String path;

    private SoundMicRecordListener listener;

    FileReadyRunnable(SoundMicRecordListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.handleRecordFile(this.path);
    }
}
