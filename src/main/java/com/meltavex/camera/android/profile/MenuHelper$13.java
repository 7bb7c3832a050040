/*
 * Reply callback for removing a user from the blacklist. It passes the raw value and request to a
 * MenuHelper$13$1 runnable posted on the application handler, which does all the checks.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$13 implements INetResponse {

	final MenuHelper helper;

	MenuHelper$13(MenuHelper menuHelper) {
		helper = menuHelper;
	}

	@Override
	public void response(INetRequest request, final JsonValue value) {
		
		RenrenApplication
				.getApplicationHandler().post(
						new MenuHelper$13$1(this, value, request));
	}
}
