/*
 * Image span that draws its drawable with the image's bottom lineSpacing pixels above the line's
 * bottom, and lifts it further by the font descent for baseline alignment. Only the four-argument
 * constructor sets lineSpacing; the other two leave it 0.
 */
package com.meltavex.camera.android.ui.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class RenrenEmotionTools$LineSpacingImageSpan extends ImageSpan {
    private float extraSpacing;
    private float lineSpacing = 0.0f;

    private RenrenEmotionTools$LineSpacingImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    private RenrenEmotionTools$LineSpacingImageSpan(BitmapDrawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    private RenrenEmotionTools$LineSpacingImageSpan(BitmapDrawable d, int verticalAlignment, float lineSpacing, float defaultLineSpacing) {
        super(d, verticalAlignment);
        this.lineSpacing = lineSpacing;
    }

    @Override // android.text.style.DynamicDrawableSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b != null) {
            // Saving and restoring keeps the translation from affecting anything drawn later on
            // the same canvas.
            canvas.save();
            // Example: bottom 40, lineSpacing 4 and bounds bottom 17 give transY 19, truncated
            // toward zero by the int cast.
            int transY = (int) ((bottom - this.lineSpacing) - b.getBounds().bottom);
            // Alignment 1 is ImageSpan.ALIGN_BASELINE, so the image is raised by the descent; with
            // descent 5 the example becomes 14.
            if (this.mVerticalAlignment == 1) {
                transY -= paint.getFontMetricsInt().descent;
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
