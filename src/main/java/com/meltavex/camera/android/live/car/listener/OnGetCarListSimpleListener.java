/*
 * Callback pair for the image-address list request: onCarListSimpleLoaded receives one string per
 * entry, and onError signals failure.
 */
package com.meltavex.camera.android.live.car.listener;

import java.util.List;

public interface OnGetCarListSimpleListener {
	/**
	 * 成功获得座驾列表
	 * 
	 * @param carList
	 *            座驾列表
	 */
	public void onCarListSimpleLoaded(List<String> carList);

	/**
	 * 返回结果错误
	 */
	public void onError();
}
