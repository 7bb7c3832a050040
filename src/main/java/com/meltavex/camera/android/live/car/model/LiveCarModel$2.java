/*
 * Handles the response to LiveCarModel.getCarList. In mock mode it returns eight sample cars from
 * LiveCarModel.mockCarInfo. Otherwise it reads the "userCarInfoList" array after Methods.noError
 * accepts the response and parses each element with parseNestedCarInfo. Elements that yield null
 * are dropped, so the list passed on may be shorter than the array, or empty. A missing array or a
 * rejected response leads to onError.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.live.car.listener.OnGetCarListListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class LiveCarModel$2 implements INetResponse {
	private boolean showErrorToast;
	private OnGetCarListListener listener;
	private LiveCarModel model;

	LiveCarModel$2(LiveCarModel model, OnGetCarListListener listener,
			boolean showErrorToast) {
		this.model = model;
		this.listener = listener;
		this.showErrorToast = showErrorToast;
	}

	@Override
	public void response(INetRequest request,
			JsonValue retValue) {
		JsonObject object = (JsonObject) retValue;
		new StringBuilder("getCarList").append(object.toJsonString());
		if (LiveCarModel.isMockMode(model)) {
			List<LiveCarInfo> list = new ArrayList<LiveCarInfo>();
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			list.add(LiveCarModel.mockCarInfo(model));
			listener.onCarListLoaded(list);
		} else if (Methods.noError(request, object, showErrorToast)) {
			JsonArray userCarInfoList = object
					.getJsonArray("userCarInfoList");
			// Unlike the simple-list handler, this one does not treat an empty array as an error;
			// an empty array produces an empty list.
			if (userCarInfoList == null) {
				listener.onError();
				return;
			}
			List<LiveCarInfo> list = new ArrayList<LiveCarInfo>();
			for (int i = 0; i < userCarInfoList.size(); i++) {
				// Each element is cast to JsonObject, so a non-object entry throws here rather
				// than being skipped.
				JsonObject o = (JsonObject) userCarInfoList.get(i);
				LiveCarInfo info = LiveCarInfo
						.parseNestedCarInfo(o);
				if (info != null) {
					list.add(info);
				}
			}
			listener.onCarListLoaded(list);
		} else {
			listener.onError();
		}
	}
}
