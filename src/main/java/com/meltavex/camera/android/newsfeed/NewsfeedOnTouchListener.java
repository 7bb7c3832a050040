/*
 * Turns taps on a TextView's spannable text into ClickableSpan clicks. Each touch point is mapped
 * to a character offset through the widget's Layout, and the spans at that offset are looked up.
 * ACTION_DOWN on a link selects that link's text and records the time in remarkDownTime. A
 * following ACTION_UP fires the link only if it comes within 500 ms of that down. Other actions
 * and views with non-spannable text are left to default handling.
 */
package com.meltavex.camera.android.newsfeed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class NewsfeedOnTouchListener implements View.OnTouchListener {
    /**
     * Wall-clock time in ms of the most recent ACTION_DOWN, read on ACTION_UP. Its initial 0 makes
     * an UP with no prior DOWN look very old, so no click fires.
     */
    private long remarkDownTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }

        final TextView widget = (TextView) v;
        if (!(widget.getText() instanceof Spannable)) {
            new StringBuilder("not Spannable ").append(widget.getText());
            return false;
        }

        final Spannable buffer = (Spannable) widget.getText();
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            if (action == MotionEvent.ACTION_DOWN) {
                this.remarkDownTime = System.currentTimeMillis();
            }

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: padding is removed first, then
            // scroll is added so text scrolled out of view still maps correctly.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);
            final ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only a short press clicks, e.g. down at 1000 ms and up at 1400 ms gives 400
                    // < 500 and clicks, while up at 1600 ms does not.
                    if ((System.currentTimeMillis() - this.remarkDownTime) < 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // Consuming both DOWN and UP on a link keeps the TextView from handling the tap
                // itself.
                return true;
            } else {
                // A touch off any link clears the selection and falls through to return false.
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }
}
