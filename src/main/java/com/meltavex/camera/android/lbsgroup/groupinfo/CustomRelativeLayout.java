/*
 * Behaves as a plain RelativeLayout whose three constructors pass straight to the superclass, and
 * differs only in touch dispatch.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that intercepts every touch event, so its children never receive touches.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs,
	    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true already on ACTION_DOWN makes the framework hand each whole gesture to
        // this layout's own onTouchEvent.
        return true;
    }
}
