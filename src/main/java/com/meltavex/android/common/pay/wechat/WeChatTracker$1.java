/*
 * Turns a WeChat pay response into at most one listener call, made on the worker thread that
 * WeChatTracker.onResp starts. errCode 0 is checked with the server through PayHttp using the
 * tracker's tradeId, payMode, appData and extraInfo. Server status 0 means success; any other
 * status reports the server's msg with code 1006. errCode -1 maps to 1007 and -2 to 1002. Any
 * other code falls through to a failure with an empty message and code 1000.
 */
package com.meltavex.android.common.pay.wechat;

import com.meltavex.android.common.pay.net.PayHttp;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;

class WeChatTracker$1 implements Runnable {

    private WeChatTracker tracker;
    private BaseResp resp;

    WeChatTracker$1(WeChatTracker wechatTracker, BaseResp resp) {
        this.tracker = wechatTracker;
        this.resp = resp;
    }

    @Override
    public void run() {
        String msg = "";
        boolean bPaySuc = false;
        int retCode = 1000;

        if (resp.errCode == 0) {
            try {
                // 向服务器校验支付结果
                String result = PayHttp.requestVerify(tracker.tradeId, tracker.payMode, tracker.appData, tracker.extraInfo);

                JSONObject jsonObject = new JSONObject(result);

                JSONObject statusObject = jsonObject.getJSONObject("status");
                int statusCode = statusObject.getInt("code");

                if(statusCode == 0){
                    msg = "微信支付成功";
                    bPaySuc = true;
                } else {
                    msg = statusObject.getString("msg");
                    retCode = 1006;
                }
            } catch (Exception e) {
                // A failed or unparsable verify keeps retCode 1000 and reports the exception's
                // message as a failure.
                msg = e.getMessage();
            }
        } else if (resp.errCode == -1) {
            msg = "微信支付错误";
            retCode = 1007;
        } else if (resp.errCode == -2) {
            msg = "用户取消微信支付";
            retCode = 1002;
        }

        final boolean finalSuc = bPaySuc;
        final String finalMsg = msg;
        final int finalRetCode = retCode;
        if (tracker.listener != null) {
            tracker.listener.onResult(finalSuc, finalMsg, finalRetCode);
        }
    }

}
