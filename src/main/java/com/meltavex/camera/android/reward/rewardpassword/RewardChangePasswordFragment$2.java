/*
 * Callback for the pay-password verification sent by submitPassword. It casts the reply to a
 * JsonObject and posts each outcome through runOnUiThread, passing the "secret" string on success
 * or the whole reply on failure, so every view change happens in the Runnable classes.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardChangePasswordFragment$2 implements INetResponse {
    final RewardChangePasswordFragment fragment;

    RewardChangePasswordFragment$2(RewardChangePasswordFragment rewardChangePasswordFragment) {
        this.fragment = rewardChangePasswordFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.fragment.runOnUiThread(new RewardChangePasswordFragment$2$1(this, jsonObject.getString("secret")));
        } else {
            this.fragment.runOnUiThread(new RewardChangePasswordFragment$2$2(this, jsonObject));
        }
    }
}
