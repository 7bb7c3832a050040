package com.meltavex.camera.android.img.recycling;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.text.TextUtils;

import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Entry point of the recycling image loader: a memory cache of decoded drawables (keyed by
 * RecyclingUtils.buildMemoryCacheKey), a pool of bitmaps free for reuse, and the worker threads
 * that run RecyclingLoadImageEngine for what the cache doesn't hold.
 */
public class RecyclingImageLoader {

	/** Bitmaps no longer shown or cached, offered to later decodes as inBitmap. */
	public static final HashSet<SoftReference<Bitmap>> reusableBitmaps = new HashSet<SoftReference<Bitmap>>();

	public static final ImageLoadingListener defaultListener = new BaseImageLoadingListener();

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/** A quarter of the heap, counted in KiB. */
	private static final LruCache<String, IRecyclingDrawable> memoryCache = new LruCache<String, IRecyclingDrawable>(
			RecyclingUtils.calculateMemCacheSize(0.25f)) {

		@Override
		protected int sizeOf(String key, IRecyclingDrawable value) {
			return Math.max(1, value.getSize() / 1024);
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, IRecyclingDrawable oldValue, IRecyclingDrawable newValue) {
			oldValue.setIsCached(false);
		}
	};

	/**
	 * Loads uri into view (view may be null: the listener alone gets the result). A cached result
	 * is delivered at once and null returned; otherwise the stub image is shown and the load runs
	 * on a worker thread, or on this thread when options.syncFlag is set.
	 */
	public static Future<?> loadImage(RecyclingImageView view, String uri, LoadOptions options, ImageLoadingListener listener) {
		if (options == null) {
			options = new LoadOptions();
		}
		if (listener == null) {
			listener = defaultListener;
		}
		listener.onLoadingStarted(uri, view, options);
		if (TextUtils.isEmpty(uri)) {
			RecyclingLoadImageEngine.removeViewUri(view);
			listener.onLoadingFailed(uri, view, options, new FailReason(FailReason.FailType.UNKNOWN, null));
			return null;
		}
		String key = RecyclingUtils.buildMemoryCacheKey(uri, options);
		Drawable cached = getFromMemoryCache(key);
		if (cached != null) {
			RecyclingLoadImageEngine.removeViewUri(view);
			listener.onLoadingComplete(uri, view, options, cached, true);
			return null;
		}
		if (view != null && options.stubImage > 0) {
			view.setImageResource(options, options.stubImage);
		}
		RecyclingLoadImageEngine.setViewUri(view, key);
		RecyclingLoadImageEngine engine = new RecyclingLoadImageEngine(view, uri, options, listener, key);
		if (options.syncFlag) {
			engine.run();
			return null;
		}
		return executor.submit(engine);
	}

	/** Unbinds the view from its pending load, so that load no longer reaches it. */
	public static void cancelDisplay(RecyclingImageView view) {
		RecyclingLoadImageEngine.removeViewUri(view);
	}

	public static void addToMemoryCache(String key, IRecyclingDrawable drawable) {
		if (key == null || drawable == null || !drawable.isValid()) {
			return;
		}
		drawable.setIsCached(true);
		memoryCache.put(key, drawable);
	}

	public static Drawable getFromMemoryCache(String key) {
		if (key == null) {
			return null;
		}
		IRecyclingDrawable drawable = memoryCache.get(key);
		if (drawable == null) {
			return null;
		}
		if (!drawable.isValid()) {
			memoryCache.remove(key);
			return null;
		}
		return drawable.getDrawable();
	}

	public static Bitmap getMemoryCachedBitmap(String key) {
		Drawable drawable = getFromMemoryCache(key);
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	public static void removeFromMemoryCache(String key) {
		if (key != null) {
			memoryCache.remove(key);
		}
	}

	public static void clearMemoryCache() {
		memoryCache.evictAll();
	}

	// The names the callers use for loadImage.
	public static Future<?> load(RecyclingImageView view, String uri, LoadOptions options, ImageLoadingListener listener) {
		return loadImage(view, uri, options, listener);
	}
}
