/*
 * Issues the four car requests through ServiceProvider and attaches a response handler,
 * LiveCarModel$1 to LiveCarModel$4, that parses the reply and calls back the listener. Each
 * handler is stored in a field and created only while that field is null. Later calls therefore
 * reuse the handler, listener and flag set up by the first call. The static helpers isMockMode and
 * mockCarInfo let those handlers read the mock switch and obtain sample data.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.live.car.listener.OnGetCarInfoListener;
import com.meltavex.camera.android.live.car.listener.OnGetCarListListener;
import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

public class LiveCarModel {
	private INetResponse carListRequest;
	private INetResponse carListSimpleRequest;
	private INetResponse carInfoRequest;
	private INetResponse carInfoByTypeRequest;

	/** 此flag为mock数据开关 */
	private boolean mockMode = false;

	// 供同包的响应类读取mock开关
	static boolean isMockMode(LiveCarModel model) {
		return model.mockMode;
	}

	// 供同包的响应类获取mock座驾信息
	static LiveCarInfo mockCarInfo(LiveCarModel model) {
		// Builds a new sample on each call; the model argument is not read.
		return createSampleCarInfo();
	}

	/**
	 * 获取座驾图片地址列表
	 */
	public final INetRequest getCarListSimple(boolean showErrorToast,
			long ownerId, boolean cancelLastRequest,
			final OnGetCarListSimpleListener listener) {

		if (carListSimpleRequest == null) {
			carListSimpleRequest = new LiveCarModel$1(this, listener, false);
		}
		return ServiceProvider.getCarListSimple(showErrorToast, ownerId,
				carListSimpleRequest);

	}

	/**
	 * 获取座驾列表
	 */
	public final INetRequest getCarList(boolean showErrorToast, long ownerId,
			boolean cancelLastRequest, final OnGetCarListListener listener) {
		if (carListRequest == null) {
			carListRequest = new LiveCarModel$2(this, listener, true);
		}
		return ServiceProvider.getCarList(false, ownerId,
				carListRequest);
	}

	/**
	 * 获取座驾信息
	 */
	public final INetRequest getCarInfo(boolean showErrorToast,
			boolean cancelLastRequest, int carId, long uid,
			final OnGetCarInfoListener listener) {

		// carId and uid are passed on to ServiceProvider.getCarInfo in the order uid, then carId.
		if (carInfoRequest == null) {
			carInfoRequest = new LiveCarModel$3(this, listener, true);
		}
		return ServiceProvider.getCarInfo(false, uid, carId,
				carInfoRequest);
	}

	/**
	 * 根据car type获取座驾信息
	 */
	public final INetRequest getCarInfoByType(boolean showErrorToast,
			boolean cancelLastRequest, int carType,
			final OnGetCarInfoListener listener) {

		if (carInfoByTypeRequest == null) {
			carInfoByTypeRequest = new LiveCarModel$4(this, listener, true);
		}
		return ServiceProvider.getCarInfoByType(false, carType,
				carInfoByTypeRequest);
	}

	/**
	 * Sample car for mock mode: name and description are fixed text, showUrl is a fixed image
	 * address, tokenCount is 3000 and type is 1; the other fields keep their defaults.
	 */
	private static LiveCarInfo createSampleCarInfo() {
		LiveCarInfo carInfo = new LiveCarInfo();
		carInfo.name = "法拉利";
		carInfo.showUrl = "http://images.example/car/sample.png";
		carInfo.description = "我的最爱法拉利";
		carInfo.tokenCount = 3000;
		carInfo.type = 1;
		long userId = Variables.user_id;
		System.currentTimeMillis();
		System.currentTimeMillis();
		return carInfo;
	}
}
