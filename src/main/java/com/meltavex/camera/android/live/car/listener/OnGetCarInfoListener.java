/*
 * Callback pair for a single-car request: onCarInfoLoaded receives the parsed car, and onError
 * signals a failed result.
 */
package com.meltavex.camera.android.live.car.listener;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;

public interface OnGetCarInfoListener {
	/**
	 * 成功获得座驾信息
	 * 
	 * @param carInfo
	 *            座驾信息
	 */
	public void onCarInfoLoaded(LiveCarInfo carInfo);

	/**
	 * 返回结果错误
	 */
	public void onError();
}
