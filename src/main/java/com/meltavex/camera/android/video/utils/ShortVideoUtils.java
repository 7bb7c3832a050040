/*
 * Process-wide singleton that hands out the module loader's application context and one lazily
 * created Handler.
 */
package com.meltavex.camera.android.video.utils;

import android.content.Context;
import android.os.Handler;

import com.meltavex.camera.android.shortvideo.ModInterface;

public class ShortVideoUtils {

	private static volatile ShortVideoUtils instance = null;
	
	private Handler mHandler;

	public static ShortVideoUtils getInstance() {
		if (instance == null) {
			synchronized (ShortVideoUtils.class) {
				// Checking again under the lock, together with the volatile field, stops two
				// threads that race on the first call from creating two instances.
				if (instance == null) {
					instance = new ShortVideoUtils();
				}
			}
		}
		return instance;
	}
	
	public static Context getApplicationContext() {
		return ModInterface.Loader.appContext;
	}
	
	public final Handler getHandler() {
		if (mHandler == null)
		{
			// new Handler() binds to the calling thread's Looper, so the first caller decides
			// which thread runs posted work.
			mHandler = new Handler();
		}

		return mHandler;
	}
}
