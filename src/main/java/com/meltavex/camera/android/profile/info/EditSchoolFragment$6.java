/*
 * Receives the reply to a school-deletion update. It posts EditSchoolFragment$6$1, carrying the
 * request, the reply cast to JsonObject and the captured list position, to the application-wide
 * handler, where the list and counters are changed.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class EditSchoolFragment$6 implements INetResponse {
	final EditSchoolFragment fragment;
	final int position;

	EditSchoolFragment$6(EditSchoolFragment fragment, int i) {
		this.fragment = fragment;
		this.position = i;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonData) {
		JsonObject json = (JsonObject) jsonData;
		RenrenApplication.getApplicationHandler().post(new EditSchoolFragment$6$1(this, request, json));
	}
}
