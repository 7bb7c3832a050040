/*
 * Reply callback for unfollowing a page. It casts the reply to a JsonObject and posts a
 * MenuHelper$12$1 runnable to the application handler, where the model and views are updated.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$12 implements INetResponse {
	final MenuHelper helper;

	MenuHelper$12(MenuHelper menuHelper) {
		helper = menuHelper;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonValue) {
		final JsonObject jsonObject = (JsonObject) jsonValue;
		RenrenApplication.getApplicationHandler().post(
				new MenuHelper$12$1(this, request, jsonObject));
	}
}
