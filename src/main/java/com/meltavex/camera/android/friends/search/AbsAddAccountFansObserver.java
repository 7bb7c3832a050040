package com.meltavex.camera.android.friends.search;

import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Answer of a "follow this public account" request, reported on the main thread: success, a
 * server refusal (error code and message) or a network failure.
 */
public abstract class AbsAddAccountFansObserver implements INetResponse {

    protected abstract void onAddAccountSuccess();

    protected abstract void onAddAccountFail(int errorCode, String msg, Bundle bundle);

    protected abstract void onAddAccountNetError(int errorCode, String msg, Bundle bundle);

    @Override
    public void response(INetRequest request, JsonValue response) {
        final JsonObject json = response instanceof JsonObject ? (JsonObject) response : null;
        final boolean success = json != null && Methods.noError(request, json, false);
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onAddAccountSuccess();
                    return;
                }
                int errorCode = json == null ? 0 : (int) json.getNum("error_code");
                String msg = json == null ? null : json.getString("error_msg");
                if (json == null || Methods.isNetworkError(json)) {
                    onAddAccountNetError(errorCode, msg, null);
                } else {
                    onAddAccountFail(errorCode, msg, null);
                }
            }
        });
    }
}
