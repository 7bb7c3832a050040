package com.meltavex.android.common.pay.cfg;

import com.meltavex.android.common.pay.IPayConfig;

/**
 * 微信支付的配置
 */
public interface IPayWeChatCfg extends IPayConfig {
    String getAppId();
}
