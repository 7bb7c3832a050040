/*
 * Touch listener that closes the album popup on any touch.
 */
package com.meltavex.camera.android.publisher;

import android.view.MotionEvent;
import android.view.View;

class InputPublisherFragment$5 implements View.OnTouchListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$5(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The popup is dismissed only when it exists and is showing. Returning false leaves the
        // touch unconsumed, so the touched view still handles it normally.
        if (!(this.fragment.albumPopup == null || !this.fragment.albumPopup.isShowing())) {
            this.fragment.albumPopup.dismiss();
        }
        return false;
    }
}
