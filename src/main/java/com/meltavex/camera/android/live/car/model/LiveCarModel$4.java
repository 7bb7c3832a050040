/*
 * Handles the response to LiveCarModel.getCarInfoByType in the same way LiveCarModel$3 handles
 * getCarInfo. Every outcome is posted to the application handler as a Runnable instead of calling
 * the listener directly. Mock mode posts LiveCarModel$4$1, a parsed car posts LiveCarModel$4$3,
 * and a null parse result posts LiveCarModel$4$2. A response that Methods.noError rejects posts
 * LiveCarModel$4$4.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.live.car.listener.OnGetCarInfoListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveCarModel$4 implements INetResponse {
	/**
	 * Package-visible so that LiveCarModel$4$1 and LiveCarModel$4$3 can read the listener and the
	 * model through outer$.
	 */
	final OnGetCarInfoListener listener;
	final LiveCarModel model;
	private boolean showErrorToast;

	LiveCarModel$4(LiveCarModel model,
			OnGetCarInfoListener listener, boolean showErrorToast) {
		this.model = model;
		this.listener = listener;
		this.showErrorToast = showErrorToast;
	}

	@Override
	public void response(INetRequest request,
			JsonValue retValue) {
		JsonObject object = (JsonObject) retValue;
		new StringBuilder("getCarInfo").append(object.toJsonString());
		if (LiveCarModel.isMockMode(model)) {
			RenrenApplication.getApplicationHandler().post(
					new LiveCarModel$4$1(this));
		} else if (Methods.noError(request, object,
				showErrorToast)) {
			final LiveCarInfo carInfo = LiveCarInfo
					.parseCarInfo(object);
			if (carInfo == null) {
				RenrenApplication.getApplicationHandler().post(
						new LiveCarModel$4$2(this, object));
			} else {
				RenrenApplication.getApplicationHandler().post(
						new LiveCarModel$4$3(this, carInfo));
			}
		} else {
			RenrenApplication.getApplicationHandler().post(
					new LiveCarModel$4$4(this, object));
		}
	}
}
