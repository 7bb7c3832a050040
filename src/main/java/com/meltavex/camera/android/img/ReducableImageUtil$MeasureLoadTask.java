/*
 * Defers a resized-image load until the view has a measured width. The constructor captures the
 * view, tier list, URL, options and listener, and onPostExecute replays them: it resolves the URL
 * against the width at that moment and loads it.
 */
package com.meltavex.camera.android.img;

import android.os.AsyncTask;

import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

/**
 * 执行图片加载的异步任务,自动计算view的宽度
 */
final class ReducableImageUtil$MeasureLoadTask extends
AsyncTask<Object, Object, Object> {

	/** 缓存发起任务时的view */
	private AutoAttachRecyclingImageView view;
	/** 缓存发起任务时的白名单 */
	private ArrayList list;
	/** 缓存发起任务时的url */
	private String url;
	/** 缓存发起任务时的options */
	private LoadOptions options;
	/** 缓存发起任务时的listener */
	private ImageLoadingListener listener;

	/**
	 * 创建异步加载任务
	 */
	ReducableImageUtil$MeasureLoadTask(AutoAttachRecyclingImageView view,
			ArrayList list, String url, LoadOptions options,
			ImageLoadingListener listener) {
		this.view = view;
		this.list = list;
		this.url = url;
		this.options = options;
		this.listener = listener;
	}

	/**
	 * The background step is empty; the task exists only so that onPostExecute runs later, on the
	 * UI thread.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// 目前没有做任何处理
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// If the width is still 0 here, resolveUrl rejects it and the original URL is loaded
		// unresized.
		final int measuredWidth = view.getMeasuredWidth();
		final String url = ReducableImageUtil.resolveUrl(list, this.url, measuredWidth);
		view.loadImage(url, options, listener);
	}
}
