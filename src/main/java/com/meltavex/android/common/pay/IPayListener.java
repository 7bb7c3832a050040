/*
 * Receives the outcome of one payment, with a message and trade number.
 */
package com.meltavex.android.common.pay;

/**
 * 支付结果回调接口
 */
public interface IPayListener {

    void onResult(boolean isSuccess, String msg, int tradeNo);

}
