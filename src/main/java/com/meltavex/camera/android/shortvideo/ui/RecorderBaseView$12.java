/*
 * Carries an event code and two arguments so invoke can be replayed later on the handler;
 * finishRecording posts it with EVENT_FINISHING.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$12 implements Runnable {
    private RecorderBaseView owner;
    private int event;
    private Object arg1;
    private Object arg2;

    RecorderBaseView$12(RecorderBaseView view, int event, Object arg1, Object arg2) {
        this.owner = view;
        this.event = event;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        this.owner.invoke(this.event, this.arg1, this.arg2);
    }
}
