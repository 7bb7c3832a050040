/*
 * Response callback for the login-token upload. Its response method ignores both the request and
 * the reply, so the upload result has no effect.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BaseRegisterFragment$3 implements INetResponse {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$3(BaseRegisterFragment parent) {}

    @Override
    public void response(INetRequest request, JsonValue value) {}
}
