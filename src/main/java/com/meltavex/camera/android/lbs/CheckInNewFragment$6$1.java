/*
 * Handles the reply to the add-POI request. A reply that passes Methods.noError is parsed into an
 * AddPoiResult and passed to the success runnable. An error reply goes to the runnable that only
 * hides the overlay.
 */
package com.meltavex.camera.android.lbs;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CheckInNewFragment$6$1 implements INetResponse {
    final CheckInNewFragment$6 response;

    CheckInNewFragment$6$1(CheckInNewFragment$6 checkInNewFragment$6) {
        this.response = checkInNewFragment$6;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // A null or non-object reply posts neither runnable, so any overlay shown at submit stays
        // up.
        if (response != null && (response instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(request, jsonObject)) {
                this.response.fragment.mActivity.runOnUiThread(new CheckInNewFragment$6$1$1(this, CheckInNewFragment$AddPoiResult.fromJson(jsonObject)));
                return;
            }
            this.response.fragment.mActivity.runOnUiThread(new CheckInNewFragment$6$1$2(this));
        }
    }
}
