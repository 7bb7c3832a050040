/*
 * Wraps a Bitmap as a value of the bitmap LRU cache, which recycles image when the entry leaves
 * the cache.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.graphics.Bitmap;

public class GifEmotionPool$GifBitmap {
    private GifEmotionPool pool;
    private int sizeBytes;
    Bitmap image;

    private GifEmotionPool$GifBitmap(GifEmotionPool gifEmotionPool, Bitmap bitmap, int size) {
        this.image = bitmap;
    }
}
