/*
 * A RelativeLayout that draws without a drawing cache; dispatch and interception stay with the
 * base class, and only onTouchEvent checks touchEnabled.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NewsFrame extends RelativeLayout {

    private static String TAG = "NewsFrame";

    /**
     * 是否响应Touch事件
     */
    private boolean touchEnabled = true;

    public NewsFrame(Context context) {
        this(context, null, 0);
    }

    public NewsFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two delegating constructors pass null attrs and a zero defStyle through here, so every
     * instance has its drawing cache turned off.
     */
    public NewsFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touchEnabled is false, the event is reported as consumed and the layout's own
        // handling is skipped.
        return !touchEnabled ? true : super.onTouchEvent(event);
    }

}
