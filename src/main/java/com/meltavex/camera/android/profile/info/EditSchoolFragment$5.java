/*
 * Receives the reply to loadSchoolInfo's profile request, casts it to JsonObject and passes it to
 * EditSchoolFragment$5$1 through runOnUiThread. As a result, the fragment's fields and views
 * change only on the UI thread.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class EditSchoolFragment$5 implements INetResponse {
	final EditSchoolFragment fragment;

	EditSchoolFragment$5(EditSchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		JsonObject json = (JsonObject) response;
		this.fragment.runOnUiThread(new EditSchoolFragment$5$1(this, request, json));
	}
}
