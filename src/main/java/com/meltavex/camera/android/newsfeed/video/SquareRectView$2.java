/*
 * A deferred resize posted by SquareRectView.setMode(int): when it runs, it makes the view square
 * and sets its left margin from the mode, reading the owner's widths at run time rather than when
 * it was posted.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.view.ViewGroup;

import com.meltavex.camera.android.utils.Methods;

class SquareRectView$2 implements Runnable {
    private SquareRectView owner;
    private int mode;

    SquareRectView$2(SquareRectView test, int mode) {
        this.owner = test;
        this.mode = mode;

    }

    @Override
    public void run() {
        int targetWidth = this.owner.contentWidth;
        int leftMargin = 0;
        // Mode 0 gives the full content width and no margin. Any other value gives smallWidth with
        // a margin of Methods.densityToPx(10).
        if (this.mode == 0) {
            targetWidth = this.owner.contentWidth;
            leftMargin = 0;
        } else {
            targetWidth = this.owner.smallWidth;
            leftMargin = Methods.densityToPx(10);;
        }

        // Assumes the parent supplied MarginLayoutParams. The fields are edited in place, and
        // requestLayout makes the change take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.owner.getLayoutParams();
        params.width = targetWidth;
        params.height = targetWidth;
        params.leftMargin = leftMargin;
        this.owner.requestLayout();
    }

}
