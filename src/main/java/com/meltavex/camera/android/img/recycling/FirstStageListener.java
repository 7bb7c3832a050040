/*
 * Handles callbacks from one stage of a RecyclingMultiImageLoader load. A failure calls the
 * loader's tryNextUri. A completion stores the uri and drawable on the loader, then calls
 * notifyResult. Cancel and progress callbacks go to the loader's own listener, and are dropped
 * when it is null.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * 第一阶段加载的监听
 */
class FirstStageListener implements ImageLoadingListener {
	private RecyclingMultiImageLoader loader;

	FirstStageListener(RecyclingMultiImageLoader mi) {
		loader = mi;
	}

	@Override
	public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
	}

	@Override
	public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
		// No fail reason is recorded or passed on here; control goes to tryNextUri instead.
		loader.tryNextUri();
	}

	@Override
	public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean cacheRs) {
		// 记录加载结果
		loader.loadedUri = imageUri;
		loader.resultDrawable = drawable;
		// Both result fields are set before this call, so notifyResult sees this load's uri and
		// drawable.
		loader.notifyResult();
	}

	@Override
	public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
		// 取消加载
		if (null != loader.listener) {
			loader.listener.onLoadingCancelled(imageUri, view, options);
		}
	}

	@Override
	public boolean onNeedProgress() {
		// Progress questions go to the caller's listener, and the answer is false without one.
		if (null != loader.listener)
			return loader.listener.onNeedProgress();
		return false;
	}

	@Override
	public void onLoadingProgress(int loaded, int total) {
		// 展示progress
		if (null != loader.listener) {
			loader.listener.onLoadingProgress(loaded, total);
		}
	}
}
