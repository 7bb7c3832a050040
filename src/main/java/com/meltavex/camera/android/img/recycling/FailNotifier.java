/*
 * Reports a failed load: it stops if the view has been rebound to another key, otherwise it clears
 * the view's mapping and passes the stored type and throwable, wrapped in a FailReason, to the
 * listener.
 */
package com.meltavex.camera.android.img.recycling;

import com.meltavex.camera.android.img.recycling.FailReason.FailType;

final class FailNotifier implements Runnable {

	private FailType failType;
	private Throwable error;
	private RecyclingLoadImageEngine engine;

	FailNotifier(RecyclingLoadImageEngine e, FailType type, Throwable c) {
		engine = e;
		this.failType = type;
		this.error = c;
	}

	@Override
	public final void run() {
		// 必须ImageView中没有被重复使用或中断
		if (engine.checkCancelled()) {
			return;
		}
		engine.removeViewUri(engine.imageView);
		// 通知失败
		engine.listener.onLoadingFailed(engine.uri, engine.imageView, engine.options, new FailReason(failType, error));
	}
}
