/*
 * An AutoCompleteTextView with an optional left icon and a clear icon on the right, both read from
 * MyEditText styleable attributes at construction. A touch down within 40 pixels of the right
 * edge, while the clear icon is enabled, notifies the listener and shows the pressed icon; the
 * matching up puts the normal icon back and is consumed. removeClearIcon drops the right icon and
 * turns this touch handling off.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Listener;

public class MyEditText extends AutoCompleteTextView {

    private BitmapDrawable clearDrawable;
    private int clearResId;
    private BitmapDrawable pressedClearDrawable;
    private int pressedClearResId;
    private Bitmap clearBitmap;
    private Bitmap pressedClearBitmap;
    private Listener listener;
    private int leftResId;
    private BitmapDrawable leftDrawable;
    private Bitmap leftBitmap;
    /**
     * Set false only by removeClearIcon; nothing in this class sets it true again.
     */
    private boolean clearEnabled = true;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MyEditText);
        // Attribute 1 gives the clear icon, 2 the pressed clear icon and 0 the left icon; a
        // missing attribute yields 0, which skips that icon below.
        clearResId = array.getResourceId(1, 0);
        pressedClearResId = array.getResourceId(2, 0);
        leftResId = array.getResourceId(0, 0);

        // Each icon is cast to BitmapDrawable, so it must be a bitmap resource. Its bounds are set
        // to the bitmap's own size because setCompoundDrawables draws only drawables with bounds.
        if (clearResId > 0) {
            clearDrawable = (BitmapDrawable) getResources()
                    .getDrawable(clearResId);
        }
        if (clearDrawable != null) {
            clearBitmap = clearDrawable.getBitmap();
            clearDrawable.setBounds(0, 0, clearBitmap.getWidth(),
                    clearBitmap.getHeight());
        }

        if (leftResId != 0) {
            leftDrawable = (BitmapDrawable) getResources().getDrawable(
                    leftResId);
            leftBitmap = leftDrawable.getBitmap();
            leftDrawable
                    .setBounds(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        }

        // Loaded only when the pressed icon attribute is set; it must then name a bitmap resource.
        if (pressedClearResId != 0) {
            pressedClearDrawable = (BitmapDrawable) getResources().getDrawable(
                    pressedClearResId);
            pressedClearBitmap = pressedClearDrawable.getBitmap();
            pressedClearDrawable.setBounds(0, 0, pressedClearBitmap.getWidth(),
                    pressedClearBitmap.getHeight());
        }

        // Null drawables leave that side empty.
        this.setCompoundDrawables(leftDrawable, null, clearDrawable, null);
        // The TypedArray is recycled only after all three ids have been read.
        array.recycle();
    }

    public final void removeClearIcon() {
        this.setCompoundDrawables(leftDrawable, null, null, null);
        // With the drawable nulled, the restore on ACTION_UP also leaves the right side empty.
        clearDrawable = null;
        clearEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        // The zone is the rightmost 40 raw pixels, not scaled for density; a width of 400 gives x
        // in (360, 400).
        float leftX = this.getWidth() - 40;
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (x > leftX && x < this.getWidth() && clearEnabled) {
                if (listener != null) {
                    listener.onComplete();
                }
                // Without a pressed icon attribute this drawable is null, so the right icon
                // disappears while it is held.
                this.setCompoundDrawables(leftDrawable, null,
                        pressedClearDrawable, null);
            } else {
                return super.onTouchEvent(e);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Restored on every up, inside the zone or not, so dragging out of the zone still
            // brings back the normal icon.
            this.setCompoundDrawables(leftDrawable, null, clearDrawable, null);
            // An up inside the zone is consumed and never reaches the base class.
            if (x > leftX && x < this.getWidth() && clearEnabled) {
                return true;
            } else {
                return super.onTouchEvent(e);
            }
        default:
            return super.onTouchEvent(e);
        }
        // Down events in the zone are consumed without reaching the base class.
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
