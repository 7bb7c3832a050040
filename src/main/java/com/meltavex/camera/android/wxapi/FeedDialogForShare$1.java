/*
 * Touch listener that reports every touch as handled, so touches on the view it is set on go no
 * further.
 */
package com.meltavex.camera.android.wxapi;

import android.view.MotionEvent;
import android.view.View;

class FeedDialogForShare$1 implements View.OnTouchListener {
private FeedDialogForShare share;

FeedDialogForShare$1(final FeedDialogForShare share) {
}

@Override
public boolean onTouch(final View v, final MotionEvent event) {
    return true;
}
}
