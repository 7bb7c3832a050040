/*
 * Draws an image span, shifted vertically by a baseline offset and by the font descent.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LinkImageSpan extends ImageSpan {

    private float baselineOffset;

    private LinkImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    private LinkImageSpan(Context context, Bitmap bitmap, float baselineOffset) {
        this(context, bitmap);
        this.baselineOffset = baselineOffset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b != null) {
            // save and restore keep the translation from leaking into later drawing on the same
            // canvas.
            canvas.save();
            // Example: a line bottom of 60, a drawable bottom of 40, an offset of 2 and a descent
            // of 5 give 60-40-2-5 = 13 pixels down. The int cast drops any fractional part.
            float transY = bottom - b.getBounds().bottom;
            transY -= baselineOffset;
            transY -= paint.getFontMetricsInt().descent;
            canvas.translate(x, (int) transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

}
