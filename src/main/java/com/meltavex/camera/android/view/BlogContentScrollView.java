package com.meltavex.camera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The blog page's ScrollView. It tells a DispatchTouchListener where each touch goes down, before
 * the touch is handled.
 */
public class BlogContentScrollView extends ScrollView {

    public interface DispatchTouchListener {
        void touchDown(float x, float y, ViewGroup view);
    }

    private DispatchTouchListener dispatchTouchListener;

    public BlogContentScrollView(Context context) {
        super(context);
    }

    public BlogContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogContentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDispatchTouchListener(DispatchTouchListener listener) {
        this.dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchTouchListener.touchDown(ev.getX(), ev.getY(), this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
