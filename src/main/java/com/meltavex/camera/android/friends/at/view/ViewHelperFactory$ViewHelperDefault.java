/*
 * Fallback helper that reports no hardware acceleration and emulates scrolling and frame posting
 * with older view calls.
 */
package com.meltavex.camera.android.friends.at.view;

import android.view.View;

public class ViewHelperFactory$ViewHelperDefault extends ViewHelperFactory$ViewHelper {

    public ViewHelperFactory$ViewHelperDefault(View _view) {
        super(_view);
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    @Override
    public void setScrollX(int scrollX) {
        // Passing getScrollY back keeps the vertical offset unchanged while only x moves.
        this.view.scrollTo(scrollX, this.view.getScrollY());
    }

    @Override
    public void postOnAnimation(Runnable runnable) {
        this.view.post(runnable);
    }

}
