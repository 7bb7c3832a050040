/*
 * Runs after ModeSwitcher's hide animations: it hides the first overlay, detaches both overlays
 * from the activity's root view and nulls the shared fields, so the next show inflates new views.
 */
package com.meltavex.camera.android.utils;

import android.view.View;
import android.view.ViewGroup;

class ModeSwitcher$1 implements Runnable {
    private ModeSwitcher switcher;

    ModeSwitcher$1(ModeSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        View v = this.switcher.mActivity.getWindow().getDecorView().getRootView();
        this.switcher.firstOverlayView.setVisibility(View.INVISIBLE);
        ((ViewGroup) v).removeView(this.switcher.firstOverlayView);
        ((ViewGroup) v).removeView(this.switcher.secondOverlayView);
        this.switcher.firstOverlayView = null;
        this.switcher.secondOverlayView = null;
    }
}
