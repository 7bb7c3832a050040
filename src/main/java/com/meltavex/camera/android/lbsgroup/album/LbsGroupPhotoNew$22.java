/*
 * Reply handler that works like LbsGroupPhotoNew$21 but uses load type 1, and its follow-up
 * LbsGroupPhotoNew$22$1 only resets the publisher mode. Error replies go to showError with their
 * error_code. After any reply it both dismisses the loading indicator and clears the loading flag
 * through setLoading(false).
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$22 implements INetResponse
{
    final LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$22(final LbsGroupPhotoNew activity) {
        this.activity = activity;
    }
    
    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(netRequest, jsonObject)) {
                LbsGroupPhotoNew.applyPhotoResponse(this.activity, netRequest, jsonObject, 1);
                this.activity.runOnUiThread(new LbsGroupPhotoNew$22$1(this));
            }
            else {
                LbsGroupPhotoNew.showError(this.activity, (int)jsonObject.getNum("error_code"));
            }
        }
        LbsGroupPhotoNew.dismissLoading(this.activity);
        // This also runs for error replies and for replies that are not a JsonObject.
        LbsGroupPhotoNew.setLoading(this.activity, false);
    }
}
