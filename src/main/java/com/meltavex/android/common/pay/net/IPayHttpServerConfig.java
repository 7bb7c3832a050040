package com.meltavex.android.common.pay.net;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayConfig;

/**
 * 支付服务器的配置
 */
public interface IPayHttpServerConfig extends IPayConfig {
    String getServerUrl();

    IAppData getAppData();
}
