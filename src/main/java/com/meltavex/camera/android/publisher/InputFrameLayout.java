/*
 * Frame layout that treats a large change in its own height as the soft keyboard appearing or
 * disappearing, and notifies registered listeners. onSizeChanged compares the height change with
 * 80 dp converted by Methods.densityToPx: a shrink past it reports 100, a growth past it reports
 * 101.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class InputFrameLayout extends FrameLayout {
    private static int KEYBOARD_SHOWN = 100;
    private static int KEYBOARD_HIDDEN = 101;

    private ArrayList<InputFrameLayout$KeyboardChangeListener> keyboardListeners = new ArrayList<InputFrameLayout$KeyboardChangeListener>();
    public InputFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private int pendingHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
           int bottom) {
       super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No size change is reported until at least one listener is registered.
        if (keyboardListeners == null || keyboardListeners.size() == 0) {
            return;
        }
        // height change needed before it counts as the keyboard showing or hiding
        int minHeight = Methods.densityToPx(80);
        // Example: if the threshold were 240 px, a drop from 1800 to 1000 (800 > 240) reports
        // shown; a change of 240 or less in either direction reports nothing.
        if (minHeight < oldh - h) {
            for (final InputFrameLayout$KeyboardChangeListener listener : keyboardListeners) {
                listener.onKeyboardChanged(KEYBOARD_SHOWN);
            }
        } else if (h - oldh > minHeight) {
            for (final InputFrameLayout$KeyboardChangeListener listener : keyboardListeners) {
                listener.onKeyboardChanged(KEYBOARD_HIDDEN);
            }
        }
    }

    /**
     * Listeners are only appended, never removed here; adding the same one twice makes it fire
     * twice.
     */
    public void setOnKeyboardChangeListener(InputFrameLayout$KeyboardChangeListener listener) {
        keyboardListeners.add(listener);
    }
}
