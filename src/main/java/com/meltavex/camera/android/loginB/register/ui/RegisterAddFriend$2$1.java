/*
 * Callback for the batch relation request sent by the finish button. Its constructor stores
 * nothing, and the reply, whether success or error, is discarded.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddFriend$2$1 implements INetResponse {
    private RegisterAddFriend$2 owner;

    RegisterAddFriend$2$1(RegisterAddFriend$2 registerAddFriend$2) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
    }
}
