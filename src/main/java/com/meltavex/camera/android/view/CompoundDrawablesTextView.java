package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView that tells a DrawableClickListener when one of its compound drawables (left, top,
 * right or bottom) is tapped. Taps elsewhere are handled as usual.
 */
public class CompoundDrawablesTextView extends TextView {

    public interface DrawableClickListener {

        enum DrawablePosition {
            LEFT, TOP, RIGHT, BOTTOM
        }

        void onDrawableClick(DrawablePosition target);
    }

    private DrawableClickListener drawableClickListener;

    public CompoundDrawablesTextView(Context context) {
        super(context);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundDrawablesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition target = findTouchedDrawable((int) event.getX(), (int) event.getY());
            if (target != null) {
                drawableClickListener.onDrawableClick(target);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The compound drawable whose area (padding included) holds the point, or null. */
    private DrawableClickListener.DrawablePosition findTouchedDrawable(int x, int y) {
        Drawable[] drawables = getCompoundDrawables();
        int width = getWidth();
        int height = getHeight();
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.LEFT;
        }
        if (drawables[2] != null && x >= width - getPaddingRight() - drawables[2].getBounds().width()) {
            return DrawableClickListener.DrawablePosition.RIGHT;
        }
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.TOP;
        }
        if (drawables[3] != null && y >= height - getPaddingBottom() - drawables[3].getBounds().height()) {
            return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        return null;
    }
}
