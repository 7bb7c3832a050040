/*
 * Builds one FileCacheProvider for audio files on first use and keeps it in a static field, so
 * every caller shares it. The cache is limited to 200 files, 200 MiB and seven days.
 */
package com.meltavex.camera.android.cache.file.factory;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.cache.file.FileCacheProvider;

public class AudioCacheFactory {
	private static final String dirName = "audio";

	/**
	 * 200 MiB: 1024 * 1024 * 200 = 209,715,200 bytes.
	 */
	private static final long maxSize = 1024l * 1024l * 200l;

	private static final long maxFileCount = 200l;

	/**
	 * Seven days: 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms.
	 */
	private static final long maxAgeMillis = 1000l * 60l * 60l * 24l * 7l;

	private static FileCacheProvider audioCache;

	private String TAG;

	public static final FileCacheProvider getDefaultCache() {
		if (audioCache != null) {
			return audioCache;
		}
		// With no application context, this throws NullPointerException rather than caching null,
		// so a later call can try again.
		if (RenrenApplication.getContext() != null) {
			// Passes the application context rather than the context itself, so the shared
			// provider holds only the app-wide context.
			audioCache = new FileCacheProvider(RenrenApplication.getContext().getApplicationContext(), dirName,
					maxFileCount, maxSize, maxAgeMillis);
			return audioCache;
		} else {
			throw new NullPointerException();
		}
	}

	/**
	 * Whichever method runs first creates the shared cache; later calls return it and ignore the
	 * context passed here.
	 */
	public static final FileCacheProvider getCacheForContext(Context context) {
		if (audioCache == null) {
			audioCache = new FileCacheProvider(context, dirName, maxFileCount, maxSize, maxAgeMillis);
		}

		return audioCache;
	}

	/**
	 * Same result as getCacheForContext; the context matters only while no cache exists.
	 */
	public static final FileCacheProvider getInstance(Context context) {
		return getCacheForContext(context);
	}
}
