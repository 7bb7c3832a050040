/*
 * Discard step that dispatchAction hands to the view model; deletes cached frames and stops the
 * session.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$4 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$4(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        this.owner.discardAllRecordings();
    }
}
