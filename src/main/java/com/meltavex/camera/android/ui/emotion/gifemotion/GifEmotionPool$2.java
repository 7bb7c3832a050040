/*
 * An LRU cache of GifBitmap wrappers keyed by string that recycles the wrapped Bitmap whenever an
 * entry leaves the cache by eviction, removal or replacement.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.support.v4.util.LruCache;

class GifEmotionPool$2
extends LruCache<String, GifEmotionPool$GifBitmap> {
    private GifEmotionPool pool;

    GifEmotionPool$2(GifEmotionPool pool, int memClass) {
        super(memClass);
    }

    private static void recycleImage(GifEmotionPool$GifBitmap image) {
        // Both the wrapper and its bitmap may be null, and either case is skipped.
        if (image != null && image.image != null) {
            image.image.recycle();
        }
    }

    @Override
    protected final void entryRemoved(boolean evicted, String key, GifEmotionPool$GifBitmap oldValue, GifEmotionPool$GifBitmap newValue) {
        GifEmotionPool$2.recycleImage(oldValue);
    }
}
