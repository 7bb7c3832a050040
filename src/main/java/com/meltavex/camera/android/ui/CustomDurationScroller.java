/*
 * A Scroller that multiplies the duration of every scroll started through startScroll by a
 * settable factor, e.g. a factor of 2 turns a 250 ms scroll into 500 ms.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {
    /**
     * 设置时长乘数
     */
    private double scrollDurationFactor = 1;

    private CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 设置时长乘数
     *
     * @param scrollDurationFactor 时长乘数
     */
    public final void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int, so 250 × 0.333 gives 83.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
