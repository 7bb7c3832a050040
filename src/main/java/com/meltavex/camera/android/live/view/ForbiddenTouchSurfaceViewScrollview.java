/*
 * A ScrollView that intercepts every touch event, so its children never receive touches and all
 * gestures go to the scroll view itself.
 */
package com.meltavex.camera.android.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ForbiddenTouchSurfaceViewScrollview extends ScrollView {
    public ForbiddenTouchSurfaceViewScrollview(Context context) {
        super(context);
    }

    public ForbiddenTouchSurfaceViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbiddenTouchSurfaceViewScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument super constructor needs API 21; being private, it is reachable only from
     * inside the class.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ForbiddenTouchSurfaceViewScrollview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true steals the event stream from ACTION_DOWN onward, so no child sees any touch.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return true;
    }
}
