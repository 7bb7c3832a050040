/*
 * Abstract wrapper around one view; subclasses decide how acceleration checks, horizontal
 * scrolling and animation-frame posting reach that view.
 */
package com.meltavex.camera.android.friends.at.view;

import android.view.View;

public abstract class ViewHelperFactory$ViewHelper {

    protected View view;
    
    protected ViewHelperFactory$ViewHelper(View _view) {
        this.view = _view;
    }
    
    public abstract boolean isHardwareAccelerated();
    public abstract void setScrollX(int scrollX);
    public abstract void postOnAnimation(Runnable runnable);
    
}
