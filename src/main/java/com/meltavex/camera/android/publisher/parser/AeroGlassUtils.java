package com.meltavex.camera.android.publisher.parser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meltavex.camera.android.live.util.FastBlur;

/**
 * Frosted-glass backgrounds: the activity's current screen at a quarter of its size, blurred.
 */
public class AeroGlassUtils {

    /** Null while the window has no size yet. */
    public static Bitmap captureBlurredBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() < 4 || view.getHeight() < 4) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() / 4, view.getHeight() / 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.25f, 0.25f);
        view.draw(canvas);
        return FastBlur.blurBitmap(bitmap, 5, true);
    }
}
