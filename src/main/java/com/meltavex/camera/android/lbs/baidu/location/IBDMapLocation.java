/*
 * Contract for a location service that starts a fix, applies its options, saves an edit timeout
 * and follows start and stop lifecycle calls; BDMapLocationImpl implements it and defines the
 * listener type it uses.
 */
package com.meltavex.camera.android.lbs.baidu.location;

/**
 * 百度地图定位接口。
 * 
 */
public interface IBDMapLocation
{

	/**
	 * 发起定位请求
	 */
	public void startLocate(BDMapLocationImpl.LocateStatusListener listener);

	/**
	 * 应用Location的设置
	 */
	public void applyLocationOptions();

	public void setGpsEnabled(boolean enabled);

	public void setCacheEnabled(boolean enabled);

	/**
	 * 保存编辑位置的超时时间
	 */
	public void saveEditTimeout(int seconds);

	public void setRetryFlags(boolean retryPending, boolean retryLocating);
	
	/**
	 * 启动定位
	 */
	public void onStart();

	/**
	 * 关闭定位
	 */
	public void onStop();

	/**
	 * 默认的超时时长
	 */
	public static final int defaultTimeout = 20;

	/**
	 * 最大的超时时长
	 */
	public static final int maxTimeout = 20;
}
