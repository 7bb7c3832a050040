/*
 * Runs 200 ms after the surface is created: opens the camera first, then starts the progress
 * refresh loop.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$5$1 implements Runnable {
    private RecorderBaseView$5 callback;

    RecorderBaseView$5$1(RecorderBaseView$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.owner.openCamera();
        this.callback.owner.startPreviewThread();
    }
}
