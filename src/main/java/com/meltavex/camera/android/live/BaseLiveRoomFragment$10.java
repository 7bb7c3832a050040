/*
 * Handles a network reply, which must be a JsonObject or the cast fails. When LiveMethods.noError
 * accepts the reply, the result flag is read. When it rejects the reply and Methods.isSessionError
 * reports a session error, a network-error toast is shown. Any other failure is silent.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseLiveRoomFragment$10 implements INetResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$10(BaseLiveRoomFragment baseLiveRoomFragment) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            jsonObject.getBool("result");
        } else if (Methods.isSessionError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
    }
}
