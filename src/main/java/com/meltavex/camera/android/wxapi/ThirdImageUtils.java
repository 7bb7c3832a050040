package com.meltavex.camera.android.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap steps for share thumbnails: crop a long image, scale, draw a play-icon overlay in the
 * middle, and compress to a size limit. A null bitmap gives null.
 */
public class ThirdImageUtils {

    /** A picture more than twice as tall as wide keeps only its top square. */
    public static Bitmap cropLongImage(Bitmap src) {
        if (src == null || src.getHeight() <= src.getWidth() * 2) {
            return src;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getWidth());
    }

    public static Bitmap scaleToFit(Bitmap src, int width, int height, boolean filter) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }

    /** Draws overlay centred on a copy of base. */
    public static Bitmap drawOverlay(Bitmap base, Bitmap overlay) {
        if (base == null || overlay == null) {
            return base;
        }
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(overlay, (result.getWidth() - overlay.getWidth()) / 2f,
                (result.getHeight() - overlay.getHeight()) / 2f, null);
        return result;
    }

    /** JPEG bytes of at most maxKb kilobytes, lowering the quality step by step; null if even the lowest is larger. */
    public static byte[] compressToSize(Bitmap src, float maxKb) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; quality >= 10; quality -= 10) {
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxKb * 1024) {
                return out.toByteArray();
            }
        }
        return null;
    }

    public static Bitmap compressToBitmap(Bitmap src, int maxKb) {
        byte[] data = compressToSize(src, maxKb);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
