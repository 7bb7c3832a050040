package com.meltavex.camera.android.img;

import com.meltavex.camera.android.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public class SoftBitmapCache extends BaseMemoryCache {

	@Override
	protected final Reference createReference(Object value) {
		// Soft references let the GC drop cached values under memory pressure; values must be
		// ImageLoaderUtils.BitmapCache or the cast throws.
		return new SoftReference((ImageLoaderUtils.BitmapCache) value);
	}

}
