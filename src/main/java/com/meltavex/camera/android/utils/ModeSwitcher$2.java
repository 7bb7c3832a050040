/*
 * Touch listener on the first overlay view; it returns false, so it never consumes a touch and
 * each one passes on.
 */
package com.meltavex.camera.android.utils;

import android.view.MotionEvent;
import android.view.View;

class ModeSwitcher$2 implements View.OnTouchListener {
    private ModeSwitcher switcher;

    ModeSwitcher$2(ModeSwitcher switcher) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
