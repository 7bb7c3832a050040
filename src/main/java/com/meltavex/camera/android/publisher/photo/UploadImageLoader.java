/*
 * Base for loaders that decode images off the UI thread and show them in ImageViews; subclasses
 * supply the cache key, the decoding and the display. loadImage serves a cached bitmap at once.
 * Otherwise it puts an AsyncDrawable placeholder in the view and starts a BitmapWorkerTask, which
 * waits while paused is set and writes its result into the static cache. That cache is shared by
 * every instance and subclass, so their keys must not clash.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

public abstract class UploadImageLoader {
	private static HashMap<String,WeakReference<Bitmap>> weakMemoryCache = new HashMap<String,WeakReference<Bitmap>>();
	private Resources resources = RenrenApplication.getContext().getResources();
	private static LruCache<String, Bitmap> memoryCache = new UploadImageLoader$1(
			RecyclingUtils.calculateMemCacheSize(0.25f));
	private Bitmap loadingBitmap;
	public boolean paused = false;
	boolean exitTasksEarly = false;
	/**
	 * Guards paused. Tasks wait on it and are woken by resumeWork, setExitTasksEarly and task
	 * cancellation.
	 */
	final Object pauseLock = new Object();
	public UploadImageLoader(Bitmap bitmap) {
		this.loadingBitmap = bitmap;
	}

	/**
	 * Bytes held by the bitmap. Before API 12 this is computed as row bytes times height.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	/**
	 * If the view's current task started on deeply equal data, returns false so no duplicate task
	 * is started. Any other current task is cancelled with interruption, and true is returned.
	 */
	private static boolean cancelPotentialWork(Object object, ImageView imageView) {
		final UploadImageLoader$BitmapWorkerTask task = getBitmapWorkerTask(imageView);
		if (task != null) {
			if (task.taskParams != null
					&& Arrays.deepEquals(new Object[] { task.taskParams }, new Object[] { object })) {
				return false;
			} else {
				task.cancel(true);
				Methods.log("cancelPotentialWork - cancelled work for " + object.toString());
			}
		}
		return true;
	}

	public final void setLoadingBitmap(Bitmap bitmap) {
		this.loadingBitmap = bitmap;
	}

	private void resumeWork(boolean bool) {
		synchronized (pauseLock) {
			paused = false;
			if (!paused) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * Also clears paused, so waiting tasks wake and then skip decoding when exitEarly is true.
	 */
	private void setExitTasksEarly(boolean exitEarly) {
		exitTasksEarly = exitEarly;
		synchronized (pauseLock) {
			paused = false;
			if (!paused) {
				pauseLock.notifyAll();
			}
		}
	}

	private static void clearCache() {
		memoryCache.evictAll();
	}

	/**
	 * Null or recycled bitmaps are not stored.
	 */
	public static void addBitmapToCache(String key, Bitmap bitmap) {
		if (memoryCache != null && bitmap != null && !bitmap.isRecycled()) {
			memoryCache.put(key, bitmap);
		}
	}

	static UploadImageLoader$BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof UploadImageLoader$AsyncDrawable) {
				final UploadImageLoader$AsyncDrawable asyncDrawable = (UploadImageLoader$AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * A null or empty key, a miss, or a recycled entry all give null.
	 */
	public static Bitmap getBitmapFromCache(String key) {
		if (!TextUtils.isEmpty(key)) {
			Bitmap b2 = memoryCache.get(key);
			if (b2 != null && !b2.isRecycled()) {
				return b2;
			}
		}
		return null;
	}

	/**
	 * data goes as one array to getKey, the duplicate check and the task, so all three see the
	 * same arguments.
	 */
	public final void loadImage(ImageView imageView, Object... data) {
		Bitmap bmp = UploadImageLoader.getBitmapFromCache(this.getKey(data));
		if (bmp != null) {
			this.displayBitmap(imageView,bmp);
		} else {
			if(cancelPotentialWork(data, imageView)){
				// Without a loading bitmap no task is started, and the view keeps its current
				// image.
				if (this.loadingBitmap != null) {
					final UploadImageLoader$BitmapWorkerTask task = new UploadImageLoader$BitmapWorkerTask(this,imageView);
					final UploadImageLoader$AsyncDrawable asyncDrawable = new UploadImageLoader$AsyncDrawable(
							resources, this.loadingBitmap, task);
					imageView.setImageDrawable(asyncDrawable);
					task.execute(data);
				}
			}
		}
	}
	protected abstract void displayBitmap(ImageView imageView, Bitmap bitmap);
	/**
	 * Must give the same key for equal data, since it is used both to look up and to store
	 * results.
	 */
	protected abstract String getKey(Object ...data);
	protected abstract Bitmap processBitmap(Object ...data);
}
