/*
 * Callback pair for a car-list request: onCarListLoaded receives the parsed cars, which may be an
 * empty list, and onError signals failure.
 */
package com.meltavex.camera.android.live.car.listener;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;

import java.util.List;

public interface OnGetCarListListener {
	/**
	 * 成功获得座驾列表
	 * 
	 * @param carList
	 *            座驾列表
	 */
	public void onCarListLoaded(List<LiveCarInfo> carList);

	/**
	 * 返回结果错误
	 */
	public void onError();
}
