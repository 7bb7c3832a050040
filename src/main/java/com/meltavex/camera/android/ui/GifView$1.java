/*
 * Handler that drives GifView's frame loop: each message releases the view when the static
 * animationEnabled flag is off, and otherwise clears the current frame and shows the next.
 */
package com.meltavex.camera.android.ui;

import android.os.Handler;
import android.os.Message;

class GifView$1 extends Handler {
    private GifView gifView;

    GifView$1(GifView gifview) {
        super();
        gifView = gifview;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (!GifView.animationEnabled) {
            gifView.release();
        } else {
            gifView.currentFrame = null;
            gifView.showNextFrame();
        }
    }
}
