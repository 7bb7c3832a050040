/*
 * Handles the response to the image-list request made by LiveCarModel.getCarListSimple and reports
 * to the listener it was built with. In mock mode it hands back three fixed sample strings.
 * Otherwise, once Methods.noError accepts the response, it turns each element of the "showUrl"
 * array into a string. A missing or empty array, or a rejected response, ends in onError.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class LiveCarModel$1 implements INetResponse {

	/**
	 * Passed to Methods.noError on every response; LiveCarModel.getCarListSimple builds this
	 * handler with false.
	 */
	private boolean showErrorToast;
	private OnGetCarListSimpleListener listener;
	private LiveCarModel model;

	LiveCarModel$1(LiveCarModel model,
			OnGetCarListSimpleListener listener, boolean showErrorToast) {
		this.model = model;
		this.listener = listener;
		this.showErrorToast = showErrorToast;
	}

	@Override
	public void response(INetRequest request,
			JsonValue retValue) {
		// retValue must be a non-null JsonObject, because the cast and the toJsonString call below
		// fail otherwise.
		JsonObject object = (JsonObject) retValue;
		new StringBuilder("getCarListSimple").append(object.toJsonString());
		if (LiveCarModel.isMockMode(model)) {
			List<String> list = new ArrayList<String>();
			list.add("http://images.example/car/sample.png");
			list.add("http://images.example/car/sample.png");
			list.add("http://images.example/car/sample.png");
			listener.onCarListSimpleLoaded(list);
		} else if (Methods.noError(request, object, showErrorToast)) {
			JsonArray userCarInfoList = object
					.getJsonArray("showUrl");
			// A missing or empty "showUrl" array is reported as an error.
			if (userCarInfoList == null
					|| userCarInfoList.size() == 0) {
				listener.onError();
				return;
			}
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < userCarInfoList.size(); i++) {
				list.add(userCarInfoList.get(i).toString());
				userCarInfoList.get(i).toString();
			}
			listener.onCarListSimpleLoaded(list);
		} else {
			listener.onError();
		}
	}
}
