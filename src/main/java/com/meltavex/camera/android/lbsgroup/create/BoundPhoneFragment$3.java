/*
 * Handles the bind-phone network reply. It hides the loading overlay first, whatever the outcome.
 * Then, if Methods.noError accepts the request and result and the result is non-null, it posts
 * BoundPhoneFragment$3$1 to the UI thread to open the finish step.
 */
package com.meltavex.camera.android.lbsgroup.create;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BoundPhoneFragment$3 implements INetResponse {
    final BoundPhoneFragment fragment;

    BoundPhoneFragment$3(BoundPhoneFragment boundPhoneFragment) {
        fragment = boundPhoneFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject result = (JsonObject) jsonValue;
        fragment.showLoading(false);
        if (Methods.noError(iNetRequest, result)) {
            if (result != null) {
                fragment.runOnUiThread(new BoundPhoneFragment$3$1(this));
            }
        }
    }
}
