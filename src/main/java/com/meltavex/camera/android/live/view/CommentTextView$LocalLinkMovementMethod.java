/*
 * Routes taps on text to the clickable span under the finger. Down and up events are mapped from
 * view coordinates to a character offset: a span at that offset is selected on down and clicked on
 * up. The owning CommentTextView is flagged so it can report the touch as taken. Other actions,
 * and taps that miss every span, go to the standard Touch scrolling handling.
 */
package com.meltavex.camera.android.live.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentTextView$LocalLinkMovementMethod extends LinkMovementMethod {
    
	/**
	 * Single shared instance, created on the first getInstance call and reused after that.
	 */
	private static CommentTextView$LocalLinkMovementMethod instance;

    public static CommentTextView$LocalLinkMovementMethod getInstance() {
        if (instance == null){
            instance = new CommentTextView$LocalLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
       MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns the touch point into layout coordinates by removing padding and then
                // adding the scroll offset, so scrolled text maps correctly; e.g. x 120 with 16
                // padding and scrollX 0 gives 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns every clickable span that covers the offset; only
                // the first one is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    }
                    // CommentTextView.onTouchEvent clears this flag before each event and reads it
                    // afterwards.
                    if(widget instanceof CommentTextView) {
                        ((CommentTextView)widget).linkClicked = true;
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
        }

        // Move, cancel and any other action fall through to plain touch scrolling.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
