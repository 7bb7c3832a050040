/*
 * Confirm callback of the pay-way dialog. It shows progress, then starts the order chain via
 * requestPayOrder with type 1. For payWay 2 it first calls TokenMoneyUtil.isWxAppAvailable; if
 * that check fails, message 0 closes the progress dialog and a toast asks the user to install the
 * app.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;

import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.camera.android.utils.Methods;

class RewardMainDialog$9 implements RewardWayDialog.IConfirmPay {
    private RewardMainDialog dialog;
    /**
     * Holds the amount string passed by payAmount, e.g. "1.8", whatever the name says.
     */
    private String userName;

    RewardMainDialog$9(RewardMainDialog dialog, String str) {
        this.dialog = dialog;
        this.userName = str;
    }

    @Override
    public final void onConfirm(int payWay) {
        dialog.showProgress("处理中，请稍候...");
        String menu;
        if (payWay == 2) {
            if (TokenMoneyUtil.isWxAppAvailable((Activity) dialog.mContext)) {
                dialog.requestPayOrder(1, "", userName, payWay);
                menu = "微信支付";
            } else {
                dialog.mHandler.sendEmptyMessage(0);
                menu = "微信支付";
                Methods.showToast("暂未安装微信客户端，请先安装微信", true);
            }
        } else {
            menu = "支付宝支付";
            dialog.requestPayOrder(1, "", userName, payWay);
        }
        // Only the label of the chosen way is logged, whether or not a request was sent.
        Methods.log("RewardMainDialog: " + menu);
    }
}
