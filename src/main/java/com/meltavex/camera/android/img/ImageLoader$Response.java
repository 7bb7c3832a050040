/*
 * Callback for a load result. The cache overload turns a missing or recycled bitmap into failed().
 * It ignores its int argument: 0 for memory, 1 for disk or local, 2 for a fresh download.
 */
package com.meltavex.camera.android.img;

import android.graphics.Bitmap;

public abstract class ImageLoader$Response {
    public abstract void success(Bitmap bmp);

    public void success(ImageLoaderUtils.BitmapCache cache, int arg) {
        if (cache == null || cache.bitmap == null || cache.bitmap.isRecycled()) {
            failed();
        } else {
            success(cache.bitmap);
        }
    }

    public abstract void failed();
}
