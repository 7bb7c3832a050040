package com.meltavex.android.common.pay.cfg;

import com.meltavex.android.common.pay.IPayConfig;
import com.meltavex.android.common.pay.IPayDescriptor;

import java.util.List;

/**
 * 配置可用的支付方式
 */
public interface IPayMethodsCfg extends IPayConfig {
    List<IPayDescriptor> getPayMethods();
}
