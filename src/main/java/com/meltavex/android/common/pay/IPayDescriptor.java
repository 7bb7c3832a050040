/*
 * Describes one payment method: its label, icon, id and executor.
 */
package com.meltavex.android.common.pay;

/**
 * 支付方式描述
 */
public interface IPayDescriptor {


    String getKey();

    String getName();

    int getIconRes();

    int getPayMethodId();

    IPayExecutor getExecutor();

}
