/*
 * Handles the identifier response requested by requestPayOrder, the first network step of a
 * payment. On success it RSA-encrypts the returned nonce followed by nonceSalt with
 * RewardUtils.publicKey, then passes identifier and ciphertext to requestReward, which continues
 * the chain. Every failure path, including an encryption exception, sends message 0 so mHandler
 * closes the progress dialog opened when the pay way was confirmed; only a session error also
 * shows a network toast.
 */
package com.meltavex.camera.android.ui.reward;

import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardMainDialog$11 implements INetResponse {
    private RewardMainDialog dialog;
    private String nonceSalt;
    /**
     * userName holds whatever RewardMainDialog$9 was built with, and payAmount builds it with the
     * amount string, e.g. "8.8"; it is forwarded unchanged to requestReward.
     */
    private String userName;
    private int payWay;

    RewardMainDialog$11(RewardMainDialog dialog, String str, String str2, int i) {
        this.dialog = dialog;
        this.nonceSalt = str;
        this.userName = str2;
        this.payWay = i;
    }

    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        JsonObject captcha = (JsonObject) arg1;
        if (Methods.noError(arg0, captcha)) {
            String nonce = captcha.getString("nonce");
            String identifier = captcha.getString("identifier");
            try {
                String password = RewardRSA.encrypt(nonce + nonceSalt, RewardUtils.publicKey);
                dialog.requestReward(identifier, password, userName, payWay);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.mHandler.sendEmptyMessage(0);
            }
        } else if (Methods.isSessionError(captcha)) {
            Methods.showToastByNetworkError();
            dialog.mHandler.sendEmptyMessage(0);
        } else {
            dialog.mHandler.sendEmptyMessage(0);
        }
    }
}
