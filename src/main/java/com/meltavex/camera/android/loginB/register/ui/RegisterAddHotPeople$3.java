/*
 * Network callback for the label request sent by the refresh button: it logs the raw response and
 * posts a RegisterAddHotPeople$3$1 through runOnUiThread, because rebuilding the views must happen
 * on the UI thread; an error response is handled later by parseLabels, which then sets the label
 * count to zero.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddHotPeople$3 implements INetResponse {
    final RegisterAddHotPeople fragment;

    RegisterAddHotPeople$3(RegisterAddHotPeople registerAddHotPeople) {
        this.fragment = registerAddHotPeople;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        Methods.logInfo("jdoe", jsonValue.toJsonString());
        this.fragment.runOnUiThread(new RegisterAddHotPeople$3$1(this, jsonValue));
    }
}
