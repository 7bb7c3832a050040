/*
 * Maps a point in a TextView to the character offset under it, clamping the point into the padded,
 * scrolled text area first.
 */
package com.meltavex.camera.android.comment;

import android.widget.TextView;

public class TextViewUtil {
    /**
     * Subtracts the left padding, floors at 0, caps at width minus right padding minus 1, then
     * adds the horizontal scroll; with width 100, paddings of 10 and no scroll, x 5 gives 0 and x
     * 200 gives 89.
     */
    private static float clampX(TextView textView, float x) {
        float x2 = Math.max(0.0f, x - textView.getTotalPaddingLeft());
        return Math.min((textView.getWidth() - textView.getTotalPaddingRight()) - 1, x2) + textView.getScrollX();
    }

    /**
     * Applies the same clamp on the vertical axis and asks the layout which line holds that y; the
     * layout must not be null.
     */
    private static int getLineForY(TextView textView, float y) {
        float y2 = Math.max(0.0f, y - textView.getTotalPaddingTop());
        return textView.getLayout().getLineForVertical((int) (Math.min((textView.getHeight() - textView.getTotalPaddingBottom()) - 1, y2) + textView.getScrollY()));
    }

    /**
     * Clamps x as clampX does and returns the nearest character offset on the given line.
     */
    private static int getOffsetForX(TextView textView, int line, float x) {
        float x2 = Math.max(0.0f, x - textView.getTotalPaddingLeft());
        return textView.getLayout().getOffsetForHorizontal(line, Math.min((textView.getWidth() - textView.getTotalPaddingRight()) - 1, x2) + textView.getScrollX());
    }

    /**
     * Returns -1 when the view has no layout yet. Otherwise it clamps y to a line and x to an
     * offset on that line, so a point beyond the text maps to the nearest edge line or character.
     */
    public static int getOffsetForPoint(TextView textView, float x, float y) {
        if (textView.getLayout() == null) {
            return -1;
        }
        float y2 = Math.max(0.0f, y - textView.getTotalPaddingTop());
        int line = textView.getLayout().getLineForVertical((int) (Math.min((textView.getHeight() - textView.getTotalPaddingBottom()) - 1, y2) + textView.getScrollY()));
        float x2 = Math.max(0.0f, x - textView.getTotalPaddingLeft());
        return textView.getLayout().getOffsetForHorizontal(line, Math.min((textView.getWidth() - textView.getTotalPaddingRight()) - 1, x2) + textView.getScrollX());
    }
}
