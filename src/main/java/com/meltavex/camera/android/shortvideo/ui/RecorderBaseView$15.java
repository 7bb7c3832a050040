/*
 * Camera retry posted two seconds after a failed open; skipped if the view was paused or finished
 * meanwhile.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$15 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$15(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if(!this.owner.isDestroyed) {
            this.owner.openCamera();
        }
    }
}
