package com.meltavex.camera.android.reward.bindphone;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Reply to the short-link invite. It is only checked with Methods.noError, and nothing else is
 * updated.
 */
class BaseRegisterFragment$7 implements INetResponse {

	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$7(BaseRegisterFragment hostFragment) {
	}

	@Override
	public void response(INetRequest req, JsonValue jsonObj) {
		Methods.noError(req, (JsonObject) jsonObj);
	}

}
