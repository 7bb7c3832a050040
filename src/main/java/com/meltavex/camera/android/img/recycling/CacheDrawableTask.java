/*
 * Stores a decoded recycling drawable in the shared memory cache under the engine's uriKey; the
 * engine hands it to postOrRun after a load it may cache.
 */
package com.meltavex.camera.android.img.recycling;

import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;

/**
 * 缓存Drawable
 */
class CacheDrawableTask implements Runnable {

	private RecyclingLoadImageEngine engine;
	private IRecyclingDrawable drawable;

	CacheDrawableTask(RecyclingLoadImageEngine e, IRecyclingDrawable iRecyclingDrawable) {
		engine = e;
		drawable = iRecyclingDrawable;
	}

	@Override
	public void run() {
		RecyclingImageLoader.addToMemoryCache(engine.uriKey, drawable);
	}

}
