package com.meltavex.camera.android.reward.bindphone;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Reply to reverseRecommend. The response body is not read.
 */
class BaseRegisterFragment$8 implements INetResponse {
	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$8(BaseRegisterFragment hostFragment) {
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		
	}
}
