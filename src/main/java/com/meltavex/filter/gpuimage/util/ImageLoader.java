/*
 * Decodes filter images bundled on the classpath under /assets/filter/.
 */
package com.meltavex.filter.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageLoader {

    /**
     * Resolves "/assets/filter/" plus imagePath through the context's class, so "grain.png"
     * becomes "/assets/filter/grain.png", and closes the stream after decoding. Returns null when
     * the resource is missing or cannot be decoded, or when an exception is thrown.
     */
    public static Bitmap loadAsset(Context context, String imagePath) {
        Bitmap bitmap = null;
        try (InputStream stream = context.getClass().getResourceAsStream("/assets/filter/" + imagePath)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Opens the same path without decoding it; the caller owns the stream and must close it, and
     * it is null when the resource is absent.
     */
    private static InputStream openAssetStream(Context context, String imagePath) {
        return context.getClass().getResourceAsStream("/assets/filter/" + imagePath);
    }
}
