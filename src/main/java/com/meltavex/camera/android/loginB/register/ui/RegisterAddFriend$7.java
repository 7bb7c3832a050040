package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Callback for the popular-tags request. It logs the raw JSON and stores it as the fragment's
 * labelList, which is later handed to the hot-people screen.
 */
class RegisterAddFriend$7 implements INetResponse {
    private RegisterAddFriend owner;

    RegisterAddFriend$7(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        Methods.logInfo("Robin", "getLabelListFromServer = " + jsonValue.toJsonString());
        // Readers of labelList see null until this assignment runs.
        this.owner.labelList = jsonValue;
    }
}
