/*
 * Bitmap drawable with reference counting: caches adjust one count through setIsCached and views
 * adjust another through setIsDisplayed, and each change then runs checkState. Once both counts
 * are zero or below, the drawable has been shown at least once, and the bitmap is still
 * unrecycled, the bitmap is released at most once. It is either added to the shared reusable pool
 * as a soft reference or recycled outright.
 */
package com.meltavex.camera.android.img.recycling.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.SoftReference;

public class RecyclingBitmapDrawable extends BitmapDrawable implements
		IRecyclingDrawable {

	public int realWidth;
	public int realHeight;
	public int sampleSize;
	public ImageLoaderUtils.CropType cropType = ImageLoaderUtils.CropType.CROP_NOTHING;

	static final String LOG_TAG = "CountingBitmapDrawable";
	private static boolean _debug = true;
	private String uri;
	/**
	 * Number of caches holding this drawable, raised and lowered only through setIsCached.
	 */
	private int mCacheRefCount;

	/** 用来记录资源是否在View中被显示出来 */
	private int mDisplayRefCount;

	private boolean mHasBeenDisplayed;

	/** 记录bitmap是否已经放入复用池或被回收 */
	private boolean mReleased;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		this.mCacheRefCount = 0;
		this.mDisplayRefCount = 0;
	}

	/**
	 * 检查当前的状态，如果当前没有在view中使用也没被缓存，就把bitmap放入复用池或者直接回收
	 */
	private synchronized void checkState() {
		// All five conditions must hold, so a drawable that was cached and then evicted before
		// ever being shown keeps its bitmap, because mHasBeenDisplayed is still false.
		if (this.mCacheRefCount <= 0 && this.mDisplayRefCount <= 0
				&& this.mHasBeenDisplayed && !this.mReleased && hasValidBitmap()) {
			if (_debug) {
				new StringBuilder("No longer being used or cached so recycling. ")
						.append(this.toString());
			}
			// Set before the bitmap is handed off, so later count changes cannot pool or recycle
			// the same bitmap a second time.
			this.mReleased = true;
			if (RecyclingUtils.isBitmapReuseSupported()) {
				// The pool is shared between threads, so adds lock on the collection itself; the
				// soft reference lets the bitmap be garbage-collected before anyone reuses it.
				synchronized (RecyclingImageLoader.reusableBitmaps) {
					RecyclingImageLoader.reusableBitmaps
							.add(new SoftReference<Bitmap>(getBitmap()));
				}
			} else {
				getBitmap().recycle();
			}
		}
	}

	/**
	 * 检查图片是否已经回收
	 * 
	 * @return 如果有效，返回true
	 */
	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	// 实现IRecyclingDrawable 的接口

	@Override
	public Drawable getDrawable() {
		return this;
	}

	@Override
	public int getSize() {
		Bitmap bitmap = getBitmap();
		int size;
		// getByteCount needs API 12. Older releases compute the same figure from row stride and
		// height, for example 1600 bytes per row times 300 rows gives 480000.
		if (Methods.isSdkAtLeast(12)) {
			size = bitmap.getByteCount();
		} else {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return size;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public boolean isValid() {
		return hasValidBitmap();
	}

	@Override
	public void setIsCached(boolean isCached) {
		// The count changes under the lock, but checkState runs after the lock is released and
		// takes it again on its own.
		synchronized (this) {
			if (isCached) {
				mCacheRefCount++;
			} else {
				mCacheRefCount--;
			}
		}
		checkState();
	}

	// 结束实现IRecyclingDrawable 的接口
	/**
	 * 更新显示引用计数
	 */
	public void setIsDisplayed(boolean isDisplayed) {
		synchronized (this) {
			if (isDisplayed) {
				mDisplayRefCount++;
				// The first display makes the drawable eligible for release. A count that drops
				// below zero still counts as unused in checkState.
				mHasBeenDisplayed = true;
			} else {
				mDisplayRefCount--;
			}
		}
		checkState();
	}

}
