/*
 * Posted by updateProgress when recorded time reaches the maximum; ends the current piece on the
 * handler.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$1 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$1(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.endCurrentPiece();
    }
}
