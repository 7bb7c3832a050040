/*
 * Touch handler that consumes every event on its view and closes the fragment when the finger
 * lifts, not when it presses.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

class LiveGiftMallFragment$3 implements View.OnTouchListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$3(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.fragment.closeFragment();
        }
        return true;
    }
}
