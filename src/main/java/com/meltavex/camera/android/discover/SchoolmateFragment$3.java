/*
 * Any touch that reaches the filter popup view itself closes the popup. Returning true consumes
 * the event so it goes no further.
 */
package com.meltavex.camera.android.discover;

import android.view.MotionEvent;
import android.view.View;

class SchoolmateFragment$3 implements View.OnTouchListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$3(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.filterPopup.dismiss();
        return true;
    }
}
