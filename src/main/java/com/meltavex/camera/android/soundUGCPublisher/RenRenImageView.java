/*
 * ImageView that skips drawing when its drawable is a BitmapDrawable whose bitmap is null or
 * recycled, since Canvas throws when drawing a recycled bitmap. With no drawable at all it draws
 * nothing, not even the superclass pass.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RenRenImageView extends ImageView {
    public RenRenImageView(Context context) {
        super(context);
    }

    public RenRenImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.widget.ImageView, android.view.View
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Drawables of other types go straight to ImageView.onDraw.
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                    return;
                }
            }
            super.onDraw(canvas);
        }
    }
}
