package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * 图片加载过程各阶段回调接口
 */
public interface ImageLoadingListener {
	
	/**
	 * 默认重试时间间隔 
	 */
	public static final int DEFAULT_RETRY_DELAY = 10;
	
	/**
	 * 默认重试次数
	 */
	public static final int DEFAULT_RETRY_COUNT = 10;
	
	/**
	 * 加载开始回调
	 * @param url
	 * @param view
	 * @param options
	 */
	public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options);
	
	/**
	 * 加载失败回调
	 * @param url
	 * @param view
	 * @param options
	 * @param reason
	 */
	public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions options, FailReason reason);
	
	/**
	 * 加载完成回调
	 * @param url
	 * @param view
	 * @param options
	 * @param value
	 * @param hasDecoded
	 */
	public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable value, boolean hasDecoded);
	
	/**
	 * 加载取消回调
	 * @param url
	 * @param view
	 * @param options
	 */
	public void onLoadingCancelled(String url, RecyclingImageView view, LoadOptions options);
	
	/**
	 * 返回是否需要进度
	 * @return
	 */
	public boolean onNeedProgress();
	
	/**
	 * 加载进度回调
	 * @param current 已下载大小
	 * @param total 总大小
	 */
	public void onLoadingProgress(int current, int total);
}
