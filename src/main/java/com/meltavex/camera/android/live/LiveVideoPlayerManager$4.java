/*
 * Consumes every touch on the view it is attached to by returning true, so adjustVideoSize's
 * scroll container ignores user scrolling.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

class LiveVideoPlayerManager$4 implements View.OnTouchListener {
    private LiveVideoPlayerManager owner;

    LiveVideoPlayerManager$4(LiveVideoPlayerManager owner) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
