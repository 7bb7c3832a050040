/*
 * Touch listener that shows the title bar and schedules it to hide again on each touch. Returning
 * false leaves the event to the view's normal handling.
 */
package com.meltavex.camera.android.photo;

import android.view.MotionEvent;
import android.view.View;

class PhotosNew$21 implements View.OnTouchListener {
    private PhotosNew host;

    PhotosNew$21(PhotosNew host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.host.showTitleBar();
        this.host.scheduleHide();
        return false;
    }
}
