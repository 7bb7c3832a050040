/*
 * Hides the soft keyboard as soon as the user drags over the search result list. Returning false
 * leaves the touch unconsumed, so the list still scrolls and handles taps.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.MotionEvent;
import android.view.View;

class StampLibFragment$9 implements View.OnTouchListener {
    private StampLibFragment fragment;

    StampLibFragment$9(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.fragment.hideKeyboard();
        }
        return false;
    }
}
