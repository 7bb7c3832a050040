/*
 * A ScrollView whose touch events still go through ScrollView's own onTouchEvent, but which
 * replaces that result with false, so the view hierarchy treats each touch reaching this method as
 * unconsumed; all three constructors just forward to ScrollView.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoTouchScrollView extends ScrollView {
    public NoTouchScrollView(Context context) {
        super(context);
    }

    public NoTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Handles the touch but always reports it as not consumed.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return false;
    }
}
