/*
 * Touch listener for the tag edit text: on each press it focuses the field if needed and asks the
 * owner to raise the keyboard.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.MotionEvent;
import android.view.View;

class TagPublisherView$1 implements View.OnTouchListener {
    
    private TagPublisherView owner;
    
    TagPublisherView$1(TagPublisherView owner) {
        this.owner = owner;
    }
    
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!owner.editText.hasFocus()) {
                    owner.editText.requestFocus();
                }
                owner.showSoftInput();
                break;
        }
        // Returning false leaves the touch unconsumed, so the edit text still handles it and
        // places the cursor.
        return false;
    }
}
