/*
 * An LruCache of bitmaps in which each entry weighs getBitmapSize divided by 1024, against a fixed
 * limit of 1024 units; the constructor ignores its argument.
 */
package com.meltavex.camera.android.like.type;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.meltavex.camera.android.publisher.photo.UploadImageLoader;
import com.meltavex.camera.android.utils.Methods;

final class LikeCache$1 extends LruCache {
    LikeCache$1(int n) {
        super(1024);
    }

    private static void logRemoved(Bitmap bitmap) {
        Methods.logInfo("LikeCache", "oldValue Removed size:" + UploadImageLoader.getBitmapSize(bitmap));
    }

    private static int sizeOfBitmap(Bitmap bitmap) {
        int n = UploadImageLoader.getBitmapSize(bitmap) / 1024;
        Methods.logInfo("LikeCache", "bitmapSize=" + n);
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    /**
     * Only logs the removed bitmap's size; it does not recycle the bitmap.
     */
    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Methods.logInfo("LikeCache", "oldValue Removed size:" + UploadImageLoader.getBitmapSize((Bitmap)oldValue));
    }

    /**
     * The size is divided by 1024, rounded down, but is never less than 1: a size of 500 counts as
     * 1, and 3,000,000 counts as 2929.
     */
    @Override
    protected final int sizeOf(Object key, Object value) {
        int n = UploadImageLoader.getBitmapSize((Bitmap)value) / 1024;
        Methods.logInfo("LikeCache", "bitmapSize=" + n);
        if (n == 0) {
            n = 1;
        }
        return n;
    }
}
