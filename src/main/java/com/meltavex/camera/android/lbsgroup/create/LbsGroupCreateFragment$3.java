/*
 * Receives the create-group reply and routes the work to the application handler. A JSON object
 * that passes the error check posts LbsGroupCreateFragment$3$1 to open the next screen; a session
 * error or a non-object reply shows a toast instead. In every case LbsGroupCreateFragment$3$2 is
 * posted last, and because both go through the same handler queue, the result task runs before the
 * button is re-enabled.
 */
package com.meltavex.camera.android.lbsgroup.create;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupCreateFragment$3 implements INetResponse {
    final LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$3(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject resultObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, resultObject)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupCreateFragment$3$1(this, resultObject));
            } else if (Methods.isSessionError(resultObject)) {
                Methods.showToast(this.createFragment.getResources().getString(2131428541),false);
            }
        } else {
            Methods.showToast(this.createFragment.getResources().getString(2131429393), false);
        }
        RenrenApplication.getApplicationHandler().post(new LbsGroupCreateFragment$3$2(this));
    }
}
