/*
 * Handler that drives GifCoverView's frame loop: each message either releases the view, when the
 * static animationEnabled flag is off, or clears the current frame and shows the next.
 */
package com.meltavex.camera.android.ui;

import android.os.Handler;
import android.os.Message;

class GifCoverView$1 extends Handler {
    private GifCoverView coverView;

    GifCoverView$1(GifCoverView gifcoverview) {
        super();
        coverView = gifcoverview;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (!GifCoverView.animationEnabled) {
            coverView.release();
        } else {
            coverView.currentFrame = null;
            coverView.showNextFrame();
        }
    }
}
