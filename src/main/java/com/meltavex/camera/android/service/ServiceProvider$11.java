/*
 * Response callback that passes every reply, together with its request, straight to the shared
 * NewsBirthdayHelper to process the birthday list.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.news.NewsBirthdayHelper;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$11 implements INetResponse {
	ServiceProvider$11() {
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		NewsBirthdayHelper.getInstance().processBirthdayList(iNetRequest,
				jsonValue);
	}
}
