package com.meltavex.camera.android.reward.bindphone;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Reply to the contact sync. The response is not read.
 */
class ContactLoader$1 implements INetResponse {
	private ContactLoader loader;

	ContactLoader$1(ContactLoader loader) {
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		
	}
}
