/*
 * PayManager either hands this a result once or cancels it before a new payment.
 */
package com.meltavex.android.common.pay;

public interface IPayResultNotify {

    void deliverResult(Object result);

    void cancel();
}
