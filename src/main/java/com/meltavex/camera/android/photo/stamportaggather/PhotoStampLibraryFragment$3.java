package com.meltavex.camera.android.photo.stamportaggather;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the search results hides the keyboard; the touch goes on to the list.
 */
class PhotoStampLibraryFragment$3 implements View.OnTouchListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$3(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.hideKeyboard();
        return false;
    }
}
