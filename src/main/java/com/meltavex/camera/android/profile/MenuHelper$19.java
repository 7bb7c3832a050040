/*
 * Reply callback for unblocking feeds. It posts a MenuHelper$19$1 runnable that carries the value
 * and the request to the application handler, which receives the whole reply.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$19 implements INetResponse {
	final MenuHelper helper;

	MenuHelper$19(MenuHelper menuHelper) {
		helper = menuHelper;
	}

	@Override
	public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
		RenrenApplication
				.getApplicationHandler().post(
						new MenuHelper$19$1(this, jsonValue, iNetRequest));
	}
}
