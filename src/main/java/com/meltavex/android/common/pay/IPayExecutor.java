package com.meltavex.android.common.pay;

import android.app.Activity;

/**
 * 支付器 用户完成支付
 */
public interface IPayExecutor {

    /**
     * 准备支付的环境变量
     */
     boolean prepare(Activity activity, IAppData iAppData, IPayConfig iPayConfig);

    /**
     * @param orderInfo 订单信息
     * @param payMethod 支付方式
     * @param callback 支付结果回调处理接口
     */
     void startPay(String orderInfo, int sceneId, int payMethod, String afterPayToUrl, IPayListener callback,
                         String extra);
}
