/*
 * An LRU cache of Gif objects keyed by string that disposes each Gif leaving the cache, whether it
 * was evicted, removed or replaced by a put. Null values are skipped.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.support.v4.util.LruCache;

import com.meltavex.camera.android.utils.gif.Gif;

class GifEmotionPool$1
extends LruCache<String, Gif> {
    private GifEmotionPool pool;

    GifEmotionPool$1(GifEmotionPool pool, int memClass) {
        super(memClass);
    }

    private static void disposeGif(Gif gif) {
        if (gif != null) {
            gif.dispose();
        }
    }

    @Override
    protected final void entryRemoved(boolean evicted, String key, Gif oldValue, Gif newValue) {
        GifEmotionPool$1.disposeGif(oldValue);
    }
}
