/*
 * Reports the soft keyboard to registered listeners by watching this layout's own height: a shrink
 * above 80 dp counts as shown (100), a growth as hidden (101), and the change is stored in the
 * static keyboardHeight shared by every instance.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class InputPublisherLayout extends RelativeLayout {
    private static int       keyboardHiddenCode = 101;
    private static int       keyboardShownCode   = 100;
    public static int keyboardHeight = 0;
    
    private ArrayList<KeyboardChangeListener> keyboardListeners = new ArrayList<KeyboardChangeListener>();
    
    public InputPublisherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        new StringBuilder("oldh:").append(oldh).append(", h:").append(h);
        new StringBuilder("onSizeChanged").append(h).append("  ").append(oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listeners, keyboardHeight is left unchanged.
        if (keyboardListeners == null || keyboardListeners.size() == 0) {
            return;
        }
        int keyboardHeightEps = Methods.densityToPx(80);
        // With oldh 1800, h 1000 and a 240 px threshold, 800 > 240, so keyboardHeight becomes 800
        // and listeners get 100; a 100 px change is ignored.
        if (oldh - h > keyboardHeightEps) {
            keyboardHeight = oldh - h;
            for (KeyboardChangeListener listener : keyboardListeners) {
                if (listener != null) {
                    listener.onKeyboardChanged(keyboardShownCode);
                }
            }
        } else if (h - oldh > keyboardHeightEps) {
            keyboardHeight = h - oldh;
            for (KeyboardChangeListener listener : keyboardListeners) {
                if (listener != null) {
                    listener.onKeyboardChanged(keyboardHiddenCode);
                }
            }
        }   
        new StringBuilder("onSizeChanged mKeyboardHeight = " +keyboardHeight );

    }
    
    public interface KeyboardChangeListener {
        public void onKeyboardChanged(int keyBoardState);
    }
    
    /**
     * Listeners are only appended, so one added twice is called twice; null entries are skipped
     * when notifying.
     */
    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        keyboardListeners.add(listener);
    }
}
