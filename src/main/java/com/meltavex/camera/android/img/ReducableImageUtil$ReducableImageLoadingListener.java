/*
 * Image-load callback that falls back from a resized URL to the original one. The constructor
 * keeps the original URL. When a load fails on an auto-attaching view, it logs the reason and
 * reloads that original URL with the same options. Start and completion events pass straight to
 * the base listener.
 */
package com.meltavex.camera.android.img;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.log.RenrenLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReducableImageUtil$ReducableImageLoadingListener extends
BaseImageLoadingListener {

	private Date date;
	private boolean flag;
	private SimpleDateFormat dateFormat;
	private String extra;
	private String originalUrl;

	/**
	 * 默认实例化监听器
	 * 
	 * @param url
	 *            原始URL地址
	 * @param business
	 *            业务类型
	 */
	public ReducableImageUtil$ReducableImageLoadingListener(String url, String business) {
		dateFormat = new SimpleDateFormat("yyyy-MM-DD HH:mm:ss.SSS");
		originalUrl = url;
	}

	@Override
	public void onLoadingComplete(final String imageUri,
			final RecyclingImageView view, final LoadOptions options,
			final Drawable bitmap, final boolean loadFromCache) {
		super.onLoadingComplete(imageUri, view, options, bitmap,
				loadFromCache);
	}

	@Override
	public void onLoadingFailed(final String imageUri,
			final RecyclingImageView view, final LoadOptions options,
			final FailReason reason) {

		// Other view types get no retry, and the failure is left as it is.
		if (view instanceof AutoAttachRecyclingImageView) {
			AutoAttachRecyclingImageView downloadedView = (AutoAttachRecyclingImageView) view;
			// 缩图加载失败时改为加载原图
			RenrenLog.w(ReducableImageUtil.TAG, "实时缩图加载失败:" + reason + "\n尝试加载原图");
			// The retry passes no listener, so a failure of the original image does not trigger
			// another fallback.
			downloadedView.loadImage(originalUrl, options, null);
		}

	}

	@Override
	public void onLoadingStarted(final String imageUri,
			final RecyclingImageView view, final LoadOptions options) {
		super.onLoadingStarted(imageUri, view, options);
	}

}
