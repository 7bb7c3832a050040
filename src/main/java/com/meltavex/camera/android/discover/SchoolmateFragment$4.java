/*
 * Any touch that reaches the school popup view closes it through dismissSchoolPopup, which also
 * restores the arrow icon. The event is consumed.
 */
package com.meltavex.camera.android.discover;

import android.view.MotionEvent;
import android.view.View;

class SchoolmateFragment$4 implements View.OnTouchListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$4(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.dismissSchoolPopup();
        return true;
    }
}
