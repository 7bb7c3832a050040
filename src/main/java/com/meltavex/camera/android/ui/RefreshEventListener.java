package com.meltavex.camera.android.ui;

/**
 * 下拉刷新监听
 */
public interface RefreshEventListener {
	/**
	 * 刷新
	 */
	public abstract void onRefresh();
}
