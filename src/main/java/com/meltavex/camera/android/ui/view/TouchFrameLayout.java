/*
 * A FrameLayout that, on every touch event it dispatches, asks its parent not to intercept, so an
 * enclosing parent cannot take the gesture from its children. It also stores an int keyboard
 * status that the touch handling never reads.
 */
package com.meltavex.camera.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 触摸时阻止父View拦截事件的FrameLayout
 */
public class TouchFrameLayout extends FrameLayout{
    /**
     * Starts at 101 and is only read and written through the accessors below.
     */
    private int keyboardStatus = 101;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int getKeyboardStatus() {
        return keyboardStatus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent on every event, not only DOWN, because a ViewGroup clears the disallow flag when a
        // new gesture starts.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setKeyboardStatus(int keyboardStatus) {
        this.keyboardStatus = keyboardStatus;
    }
}
