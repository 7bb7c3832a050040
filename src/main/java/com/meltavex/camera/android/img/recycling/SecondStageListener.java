/*
 * Receives the result of the download stage started by RecyclingMultiImageLoader. Success and
 * failure are written into the loader and reported through notifyResult, while cancellation and
 * progress pass straight to the loader's own listener.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * 第二阶段加载的监听
 */
class SecondStageListener implements ImageLoadingListener {
	private RecyclingMultiImageLoader loader;

	SecondStageListener(RecyclingMultiImageLoader recyclingMultiImageLoader) {
		loader = recyclingMultiImageLoader;
	}

	/**
	 * Left empty because load already reported onLoadingStarted for each candidate uri.
	 */
	@Override
	public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
	}

	@Override
	public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
		// This overwrites any earlier failReason, so the caller sees the download failure.
		loader.failReason = failReason;
		loader.notifyResult();
	}

	@Override
	public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean cacheRs) {
		// 记录加载结果
		loader.loadedUri = imageUri;
		loader.resultDrawable = drawable;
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
		// With no outer listener, progress is not requested.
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
