/*
 * Runnable posted after a tap on the edit text: it raises the keyboard, then focuses the field
 * only while the field is visible.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;

class TagPublisherView$3 implements Runnable {
    
    private TagPublisherView owner;
    
    TagPublisherView$3(TagPublisherView owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.showSoftInput();
        if (owner.editText.getVisibility() == View.VISIBLE) {
            owner.editText.requestFocus();
        }
    }
}
