/*
 * Reply handler for load type 2: a JsonObject accepted by noError goes through applyPhotoResponse
 * and then LbsGroupPhotoNew$23$1, and an error reply goes to showError. Unlike the type 0 and type
 * 1 handlers, it neither dismisses loading nor clears the loading flag; its only final step is
 * setRefreshing(false), which runs after any reply.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$23 implements INetResponse
{
    final LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$23(final LbsGroupPhotoNew activity) {
        this.activity = activity;
    }
    
    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(netRequest, jsonObject)) {
                LbsGroupPhotoNew.applyPhotoResponse(this.activity, netRequest, jsonObject, 2);
                this.activity.runOnUiThread(new LbsGroupPhotoNew$23$1(this));
            }
            else {
                LbsGroupPhotoNew.showError(this.activity, (int)jsonObject.getNum("error_code"));
            }
        }
        LbsGroupPhotoNew.setRefreshing(this.activity, false);
    }
}
