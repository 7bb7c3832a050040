/*
 * Posted by finishRecording with a 100 ms delay to stop the preview and release the camera.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$7 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$7(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.stopPreviewAndRelease();
    }
}
