/*
 * Response handler passed to the follow request; its constructor and response method are both
 * empty, so the result of the follow call is not read.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddHotPeople$5 implements INetResponse {
    private RegisterAddHotPeople fragment;

    RegisterAddHotPeople$5(RegisterAddHotPeople registerAddHotPeople) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
    }
}
