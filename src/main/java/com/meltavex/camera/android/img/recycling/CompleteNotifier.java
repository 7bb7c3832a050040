/*
 * Delivers a successful load: it stops if the view now expects another key (checkCancelled fires
 * the cancel callback), otherwise it clears the view's mapping and passes the drawable to the
 * listener.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;

final class CompleteNotifier implements Runnable {

	private Drawable drawable;
	private RecyclingLoadImageEngine engine;

	CompleteNotifier(RecyclingLoadImageEngine e, Drawable result) {
		engine = e;
		drawable = result;
	}

	@Override
	public final void run() {
		// 必须ImageView中没有被重复使用或中断
		if (engine.checkCancelled()) {
			return;
		}
		engine.removeViewUri(engine.imageView);
		// 最终结果回调
		engine.listener.onLoadingComplete(engine.uri, engine.imageView, engine.options, drawable, engine.options.syncFlag);
	}
}
