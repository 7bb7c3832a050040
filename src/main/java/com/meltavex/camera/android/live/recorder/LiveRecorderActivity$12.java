/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.MotionEvent;
import android.view.View;

class LiveRecorderActivity$12 implements View.OnTouchListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$12(LiveRecorderActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
