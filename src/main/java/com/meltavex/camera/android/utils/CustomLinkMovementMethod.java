/*
 * Link movement method that maps a touch point to a character offset and acts on the first
 * ClickableSpan found there. A touch-down selects that span's text and records the time, and a
 * touch-up clicks it. Down or up on plain text clears the selection, and then, like every other
 * action, goes to LinkMovementMethod.
 */
package com.meltavex.camera.android.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Fires a link only when the touch is released within 500 ms of going down.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;
    /**
     * Wall-clock time of the last touch-down in milliseconds, 0 until one arrives.
     */
    private long mDownTime = 0;

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_DOWN) {
                mDownTime = System.currentTimeMillis();
            }
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing the padding and then
            // adding the scroll, so scrolled text is addressed correctly.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // For example, a down at 1000 ms and an up at 1400 ms fire the click, while an
                    // up at 1600 ms does not fire it, though the touch is still consumed.
                    if (System.currentTimeMillis() - mDownTime < 500){
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Returning true consumes the touch, so the base class does not handle it as well.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

}
