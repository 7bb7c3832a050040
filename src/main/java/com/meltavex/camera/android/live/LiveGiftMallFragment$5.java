/*
 * Touch handler that consumes every event, so touches on its view never reach the views behind it.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

class LiveGiftMallFragment$5 implements View.OnTouchListener {

    LiveGiftMallFragment$5(LiveGiftMallFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
