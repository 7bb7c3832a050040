package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener whose only job is the blanket consume below. It reads no fragment state.
 */
class BaseLiveRoomFragment$24 implements View.OnTouchListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$24(BaseLiveRoomFragment fragment) {
    }

    // Consumes every touch so it does not reach the views below.
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
