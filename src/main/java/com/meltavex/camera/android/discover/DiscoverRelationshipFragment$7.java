/*
 * Touch listener on the popup's root layout: any touch there closes the popup, and returning true
 * consumes the event so it goes no further.
 */
package com.meltavex.camera.android.discover;

import android.view.MotionEvent;
import android.view.View;

class DiscoverRelationshipFragment$7 implements View.OnTouchListener {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$7(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.popupWindow.dismiss();
        return true;
    }
}
