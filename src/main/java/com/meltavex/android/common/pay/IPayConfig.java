/*
 * PayManager also checks this config for other interfaces, such as IPayMethodsCfg.
 */
package com.meltavex.android.common.pay;

/**
 * 支付器使用的配置
 */
public interface IPayConfig {

    void setPayType(int payType);
}
