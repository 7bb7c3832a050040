/*
 * Completion step that dispatchAction hands to the view model: submits if the finishing task
 * already deferred submission, otherwise resets pendingAction to 0 so that task submits itself.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$3 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$3(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if(this.owner.pendingAction == 2) {
            this.owner.submitRecording();
        } else {
            this.owner.pendingAction = 0;
        }

    }
}
