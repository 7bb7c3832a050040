/*
 * Receives the server's reply to an unbind request started by BindAccountFragment$4.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BindAccountFragment$4$1 implements INetResponse {

    private BindAccountFragment$4 outer;

    BindAccountFragment$4$1(BindAccountFragment$4 o) {
        outer = o;
    }


    @Override
    public void response(INetRequest req, JsonValue jsonValue) {

        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (Methods.noError(req, result)) {
                // Only a numeric result of 1 counts as success; any other value, or an error
                // reply, leaves the row and boundCount unchanged and shows no toast.
                boolean bound = ((int) result.getNum("result")) == 1;
                if (bound) {
                    Methods.showToast("解绑成功", true);
                    // Marks the row for the clicked account's loginType as unbound and lowers
                    // boundCount by one.
                    outer.fragment.updateBoundState(false, outer.accountInfo.loginType);
                }
            }
        }

    }
}
