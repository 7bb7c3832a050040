/*
 * Touch listener for the loading overlay that consumes every touch, so taps never reach the dialog
 * controls underneath it.
 */
package com.meltavex.camera.android.chat;

import android.view.MotionEvent;
import android.view.View;

class CommonShareDialog$1 implements View.OnTouchListener {
    private CommonShareDialog dialog;

    CommonShareDialog$1(CommonShareDialog dialog) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
