/*
 * Callback for the nonce request. On success it stores the nonce on the fragment and calls
 * submitPassword directly, which encrypts the nonce followed by the password and sends it for
 * verification; on failure it posts a reset of the entry and the progress dialog to the UI thread.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardChangePasswordFragment$3 implements INetResponse {
    final RewardChangePasswordFragment fragment;

    RewardChangePasswordFragment$3(RewardChangePasswordFragment rewardChangePasswordFragment) {
        this.fragment = rewardChangePasswordFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Must be set before submitPassword runs, because submitPassword puts it in front of
            // the password.
            this.fragment.nonce = jsonObject.getString("nonce");
            try {
                this.fragment.submitPassword();
            } catch (Exception e) {
                // Encryption or request errors are only printed, so no reset is posted and the
                // progress dialog stays up.
                e.printStackTrace();
            }
        } else {
            this.fragment.runOnUiThread(new RewardChangePasswordFragment$3$1(this));
        }
    }
}
