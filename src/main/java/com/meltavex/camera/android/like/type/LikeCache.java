/*
 * A static bitmap cache keyed by Integer over one shared LikeCache$1. put ignores null and
 * recycled bitmaps, and get reports a recycled entry as null, although the entry stays in the
 * cache.
 */
package com.meltavex.camera.android.like.type;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LikeCache {
	private static String TAG = "LikeCache";
	// 图片缓存
	private static final LruCache<Integer, Bitmap> cache = new LikeCache$1(1024);

	public static void put(Integer key, Bitmap value) {
		if (value != null) {
			// 如果图片是已经回收的图片, 则不缓存了
			if (!value.isRecycled()) {
				cache.put(key, value);
			}
		}
	}

	public static void clear() {
		cache.evictAll();
	}

    public static Bitmap get(Integer key) {
    	Bitmap bitmap = cache.get(key);
    	if (bitmap != null) {
    		// 如果已经是回收状态，则表示数据被销毁
    		if (bitmap.isRecycled())
    			bitmap = null;
    	}
    	return bitmap;
    }
}
