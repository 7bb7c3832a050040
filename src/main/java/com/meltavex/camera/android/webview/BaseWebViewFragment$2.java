/*
 * Touch listener that dismisses the fragment's popupWindow on any touch and returns true, so the
 * event counts as consumed.
 */
package com.meltavex.camera.android.webview;

import android.view.MotionEvent;
import android.view.View;

class BaseWebViewFragment$2 implements View.OnTouchListener {
    private BaseWebViewFragment fragment;

    BaseWebViewFragment$2(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.fragment.popupWindow.dismiss();
        return true;
    }
}
