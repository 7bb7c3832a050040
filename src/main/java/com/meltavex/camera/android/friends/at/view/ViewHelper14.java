/*
 * Forwards hardware-acceleration queries and horizontal scroll changes straight to the wrapped
 * view's own methods, replacing the default fallbacks.
 */
package com.meltavex.camera.android.friends.at.view;

import android.view.View;

public class ViewHelper14 extends ViewHelperFactory$ViewHelperDefault {

    public ViewHelper14(View _view) {
        super(_view);
    }

    @Override
    public final boolean isHardwareAccelerated() {
        return this.view.isHardwareAccelerated();
    }

    @Override
    public final void setScrollX(int scrollX) {
        this.view.setScrollX(scrollX);
    }

}
