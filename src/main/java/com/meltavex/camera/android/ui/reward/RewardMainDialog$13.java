/*
 * Handles the createPayReward response. It first closes the progress dialog through message 0,
 * then on success reads the payReward object and starts PayService.pay. payType picks both the pay
 * descriptor and the listener, so the way chosen in the pay-way dialog decides which flow runs and
 * which pay way payByWay later saves.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.camera.android.service.pay.PayService;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardMainDialog$13 implements INetResponse {
    final RewardMainDialog dialog;
    private int payType;
    /**
     * Holds the identifier from the first request; the pay listeners pass it to payByWay as the id
     * for getRewardResult.
     */
    final String orderId;

    RewardMainDialog$13(RewardMainDialog dialog, int i, String str) {
        this.dialog = dialog;
        this.payType = i;
        this.orderId = str;
    }
    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        dialog.mHandler.sendEmptyMessage(0);
        JsonObject rewardResponse = (JsonObject) arg1;
        if (Methods.noError(arg0, rewardResponse)) {
            JsonObject info = rewardResponse.getJsonObject("payReward");
            // The payReward object is used directly, so a successful response must contain it;
            // productId is sent as its decimal string and amount is narrowed to int.
            long productId = info.getNum("productId");
            int amount = (int) info.getNum("amount");
            String extra = info.getString("extra");
            String ticket = info.getString("ticket");
            // payWay 2 uses descriptor 1 with RewardMainDialog$13$1, and any other value uses
            // descriptor 0 with RewardMainDialog$13$2; ticket and the final 0 pass straight
            // through.
            if (payType == 2) {
                PayService.pay((Activity) dialog.mContext, String.valueOf(productId), amount, extra, new RewardMainDialog$13$1(this), (IPayDescriptor) PayService.getPayDescriptors().get(1), ticket, 0);
                return;
            }
            PayService.pay((Activity) dialog.mContext, String.valueOf(productId), amount, extra, new RewardMainDialog$13$2(this), (IPayDescriptor) PayService.getPayDescriptors().get(0), ticket, 0);
        } else if (Methods.isSessionError(rewardResponse)) {
            Methods.showToastByNetworkError();
        }
    }
}
