/*
 * Works as a ViewPager that first checks the direction of each finger move before letting the
 * pager take the gesture. ACTION_DOWN records the raw screen position. Each ACTION_MOVE measures
 * how far the finger moved on each axis since the last event. Moves that are not mostly horizontal
 * stay with the child views. ACTION_UP and ACTION_CANCEL reset the stored position to -1.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DiscoverViewPager extends ViewPager {
    /**
     * Last raw screen coordinates seen. axisDelta overwrites them on every move, so each delta
     * covers one event, not the whole gesture.
     */
    private float lastRawX;
    private float lastRawY;

    public DiscoverViewPager(Context context) {
        super(context);
    }
    
    public DiscoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 1 measures the horizontal delta, any other value the vertical one
    private float axisDelta(MotionEvent ev, int action) {
        float lastRaw;
        float rawEv;
        float xDelta = 0.0F;
        // MotionEvent.ACTION_UP is 1 and ACTION_MOVE is 2, so passing ACTION_MOVE selects the
        // vertical branch.
        if (action == 1) {
            lastRaw = lastRawX;
            rawEv = ev.getRawX();
            xDelta = rawEv - lastRaw;
            lastRawX = ev.getRawX();
        } else {
            lastRaw = lastRawY;
            rawEv = ev.getRawY();
            xDelta = rawEv - lastRaw;
            lastRawY = ev.getRawY();
        }
        return Math.abs(xDelta);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // The int cast drops the fractional pixel, so the first move's delta can be off by
            // under one pixel.
            lastRawX = (int) ev.getRawX();
            lastRawY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            lastRawX = -1;
            lastRawY = -1;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = axisDelta(ev, MotionEvent.ACTION_MOVE);
            float dx = axisDelta(ev, 1);
            // only page when the move is clearly horizontal
            if (dx / dy < 2) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
