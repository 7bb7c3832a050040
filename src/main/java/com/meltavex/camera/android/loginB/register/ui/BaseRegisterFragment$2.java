/*
 * Response callback for the group-invite join request. It casts the reply to a JSON object and
 * passes it, with the request, to Methods.noError, then does nothing further.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseRegisterFragment$2 implements INetResponse {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$2(BaseRegisterFragment parent) {}

    @Override
    public void response(INetRequest request, JsonValue value) {
		Methods.noError(request, (JsonObject)value);
	}
}
