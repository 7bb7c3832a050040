/*
 * Posted 500 ms after openCamera succeeds, to run an initial autofocus with no touch point.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$14 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$14(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.focusAt((float[])null);
    }
}
