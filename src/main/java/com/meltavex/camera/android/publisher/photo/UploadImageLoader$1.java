/*
 * Memory cache for decoded bitmaps. Each entry is weighed by its size in kilobytes, rounded down,
 * so the maximum passed in has to be in the same unit.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class UploadImageLoader$1 extends LruCache<String, Bitmap> {

    UploadImageLoader$1(int maxSize) {
        super(maxSize);
    }

    // size in kilobytes, never less than 1
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        int bitmapSize = UploadImageLoader.getBitmapSize(bitmap) / 1024;
        new StringBuilder().append("bitmapSize=").append(bitmapSize);
        // A bitmap under 1024 bytes would weigh 0 and never count toward the limit, so it counts
        // as 1. For example, 3000 bytes gives 2 and 500 bytes gives 1.
        return bitmapSize == 0 ? 1 : bitmapSize;
    }

    @Override
    protected final void entryRemoved(boolean b, String key, Bitmap oldValue, Bitmap newValue) {
        new StringBuilder().append("oldValue Removed size:").append(UploadImageLoader.getBitmapSize(oldValue));
    }
}
