/*
 * Posted after initRecording restores pieces; tells the view model whether the restored recording
 * has any length, using the recordedDuration that updateProgress has just set.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$6 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$6(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if(this.owner.recordedDuration <= 0L) {
            this.owner.viewModel.invokeCallback(1398101, (Object)null, Boolean.valueOf(false));
        } else {
            this.owner.viewModel.invokeCallback(1398101, (Object)null, Boolean.valueOf(true));
        }

    }
}
