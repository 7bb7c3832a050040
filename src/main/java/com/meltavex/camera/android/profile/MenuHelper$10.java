/*
 * Reply callback for following a page. It casts the reply to a JsonObject and posts a
 * MenuHelper$10$1 runnable to the application handler, so the model and view updates run on that
 * handler.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$10 implements INetResponse {
	final MenuHelper helper;

	MenuHelper$10(MenuHelper menuHelper) {
		helper = menuHelper;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonValue) {
		final JsonObject jsonObject = (JsonObject) jsonValue;
		RenrenApplication.getApplicationHandler().post(
				new MenuHelper$10$1(this, request, jsonObject));

	}
}
