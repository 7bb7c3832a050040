/*
 * Logs the reply to the push-token request that ThirdPushManager.unregister sends, writing the
 * failure value or the success object under the onReceiveRegisterResult tag; it changes no state.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ThirdPushManager$1 extends INetResponseWrapper {
    private ThirdPushManager manager;

    ThirdPushManager$1(ThirdPushManager thirdPushManager) {
    }

    @Override // com.meltavex.camera.net.INetResponseWrapper
    public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
        // toString is called on the value directly, so this assumes a non-null jsonValue.
        Methods.logInfo("onReceiveRegisterResult", "jval:" + jsonValue.toString());
    }

    @Override // com.meltavex.camera.net.INetResponseWrapper
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        Methods.logInfo("onReceiveRegisterResult", "obj:" + jsonObject.toString());
    }
}
