/*
 * Response handler for the push token registration sent by HuaweiPushReceiver.onToken. It only
 * logs the server's reply on success, or the error value on failure, and changes no state.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class HuaweiPushReceiver$1 extends INetResponseWrapper {
    private HuaweiPushReceiver receiver;
    HuaweiPushReceiver$1(HuaweiPushReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        // Both outcomes log under the same tag and are told apart by the obj: and jval: prefixes.
        Methods.logInfo("Huawei onReceiveRegisterResult", "obj:" + response.toString());

    }

    @Override
    public final void onFailure(INetRequest request, JsonValue error) {
        Methods.logInfo("Huawei onReceiveRegisterResult", "jval:" + error.toString());
    }
}
