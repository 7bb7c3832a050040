/*
 * Presents WeChat payment to the pay framework through IPayDescriptor with fixed values: key,
 * display name, pay method id 4 and icon resource 0.
 */
package com.meltavex.android.common.pay.wechat;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayExecutor;

/**
 * 微信支付对SPI的实现
 */
public class WeChatDescriptor implements IPayDescriptor{

    @Override
    public final String getKey() {
        return "wetchat";
    }

    @Override
    public final String getName() {
        return "微信支付";
    }

    @Override
    public final IPayExecutor getExecutor() {
        // Every call returns the same shared executor, so its payConfig2 is common to all callers.
        return WeChatDescriptor$LazyLoader.getInstance();
    }

    @Override
    public final int getPayMethodId() {
        return 4;
    }

    @Override
    public final int getIconRes() {
        return 0;
    }
}
