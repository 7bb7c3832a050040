/*
 * Carries out one WeChat payment attempt on a background thread. It registers the configured app
 * id with the SDK, asks the server through PayHttp to create a trade, and parses the JSON reply.
 * When the reply's status code is 0 it fills a PayReq from the data fields, sends it to the WeChat
 * app and registers a WeChatTracker with PayManager, which later verifies and reports the outcome.
 * Any other status is posted to the UI thread as a failure. It reads payConfig2, which checkInited
 * sets just before startPay starts this thread.
 */
package com.meltavex.android.common.pay.wechat;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.PayManager;
import com.meltavex.android.common.pay.net.PayHttp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

class WeChatExecutor$1 extends Thread {

    private String orderNo;

    private int productType;

    private int payMode;

    private String extraInfo;

    private String subject;

    final IPayListener listener;
    private WeChatExecutor executor;

    /**
     * startPay passes its arguments in the order bucket, paybackId, byServerId, money, userInfo,
     * listener. So orderNo is the bucket, productType is paybackId, payMode is byServerId, subject
     * is the money string and extraInfo is userInfo.
     */
    WeChatExecutor$1(WeChatExecutor executor, String orderNo,
                     int productType, int payMode, String subject, String extraInfo,
                     IPayListener listener) {
        this.executor = executor;
        this.orderNo = orderNo;
        this.productType = productType;
        this.payMode = payMode;
        this.subject = subject;
        this.extraInfo = extraInfo;
        this.listener = listener;
    }


    @Override
    public void run() {
        //1.调用微信SDK创建OpenApi实例
        IWXAPI api = WXAPIFactory.createWXAPI(executor.activity, null);
        api.registerApp(executor.payConfig2.getAppId());

        String trade = null;
        try {
            // 2.调用WEB API去创建交易信息，获取微信交易请求的具体信息
            IAppData appData = executor.appData;

            trade = PayHttp.requestCreateTrade(orderNo, productType, payMode, subject, appData, extraInfo);
            // 解析返回的JSON字符串的支付创建交易结果
            JSONObject jsonObject = new JSONObject(trade);

            // The reply must hold a status object with an integer code; otherwise org.json throws
            // and the catch below ends the attempt.
            JSONObject statusObject = jsonObject.getJSONObject("status");
            int statusCode = statusObject.getInt("code");

            // 当API返回请求成功
            if (statusCode == 0) {
                // 解析需要传递给微信SDK的数据
                JSONObject data = jsonObject.getJSONObject("data");
                // tradeId is not sent to WeChat; it is kept for the tracker's later verify
                // request, while the string fields go into PayReq unchanged.
                long tradeId = data.getLong("tradeId");
                String prepayid = data.getString("prepayid");
                String sign = data.getString("sign");
                String appId = data.getString("appid");
                String noncestr = data.getString("noncestr");
                String partenerId = data.getString("partnerid");
                String timestamp = data.getString("timestamp");
                String packageStr = data.getString("package");

                // 3.调用SDK去唤醒微信App完成交易
                PayReq payReq = new PayReq();
                payReq.appId = appId;
                payReq.partnerId = partenerId;
                payReq.prepayId = prepayid;
                payReq.packageValue = packageStr;
                payReq.nonceStr = noncestr;
                payReq.timeStamp = timestamp;
                payReq.sign = sign;
                // No outcome comes back from this call; the result reaches the WeChatTracker
                // registered below through its deliverResult.
                api.sendReq(payReq);

                // 4.将listener记录下来记入PayManager，以便当微信App重新唤醒App后获得结果可以触发结果通知
                if (listener != null) {
                    // 注册到PayManager，微信App重新唤起App的时候将会收到结果
                    PayManager.getInstance().setResultNotify(
                            new WeChatTracker(listener, api, tradeId, appData, extraInfo, payMode));
                }
            } else {// 当API返回结果错误时直接通知监听器错误结果
                // 获取完整的错误描述
                String errMsg = statusObject.getString("msg");


                if (listener != null) {
                    // Handed to the executor's postToUiThread instead of calling the listener from
                    // this worker thread.
                    executor.postToUiThread(new WeChatExecutor$1$1(this, false, errMsg, 1005));
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
