/*
 * Waits for the WeChat result of one trade after WeChatExecutor registers it with PayManager.
 * deliverResult must receive the Intent WeChat sends back; it hands that Intent to the SDK's
 * handleIntent with this object as event handler, and the SDK then calls onResp. Pay responses are
 * verified on a new thread by WeChatTracker$1, which reads the package-visible fields. cancel
 * reports failure code 1000 when no reply arrived. With a null listener nothing is reported at
 * all.
 */
package com.meltavex.android.common.pay.wechat;

import android.content.Intent;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.IPayResultNotify;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WeChatTracker implements IPayResultNotify, IWXAPIEventHandler{
    private String TAG;
    private IWXAPI api;
    IPayListener listener;
    long tradeId;
    IAppData appData;
    String extraInfo;
    int payMode;
    public WeChatTracker(IPayListener listener,IWXAPI api,long tradeId,IAppData appData,String extraInfo,int payMode){
        this.listener = listener;
         this.api = api;
        this.tradeId = tradeId;
        this.appData = appData;
        this.extraInfo = extraInfo;
        this.payMode = payMode;
    }
    @Override
    public final void deliverResult(Object result) {

        if (listener != null) {
            // 验证是当前对象感兴趣的消息
            if (!(result instanceof Intent)) {
                // Any other result object fails at once with code 1000 and never reaches the SDK.
                listener.onResult(false, "不是微信的回调Intent", 1000);
            } else {
                api.handleIntent((Intent)result, this);
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 只处理支付类型的回调，在后台线程中校验结果
        if (resp.getType() == 5) {
            new Thread(new WeChatTracker$1(this, resp)).start();
        }
    }

    @Override
    public final void cancel() {
        if (listener != null) {
            listener.onResult(false, "微信支付无反馈中断，支付失败", 1000);
        }
    }



}
