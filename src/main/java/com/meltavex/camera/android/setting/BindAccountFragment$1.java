/*
 * Handles the reply to the bind-info request sent by BindAccountFragment.requestBindInfo. Only a
 * JSON object that passes Methods.noError is handed to applyBindInfo; any other reply is dropped,
 * so the screen keeps its previous values.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BindAccountFragment$1 implements INetResponse {
    private BindAccountFragment fragment;

    BindAccountFragment$1(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (result != null && Methods.noError(req, result)) {
                fragment.applyBindInfo(result);
            }
        }
    }
}
