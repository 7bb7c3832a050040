/*
 * Starts WeChat payments. startPay first runs checkInited, which calls the base check, reloads the
 * WeChat config from PayManager into payConfig2 and throws IllegalStateException when none is set.
 * It then starts a new thread that creates the trade and wakes WeChat, so startPay returns at
 * once.
 */
package com.meltavex.android.common.pay.wechat;

import com.meltavex.android.common.pay.IPayExecutor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.PayManager;
import com.meltavex.android.common.pay.base.BasePayExecutor;
import com.meltavex.android.common.pay.cfg.IPayWeChatCfg;

/**
 * 微信支付的实现
 */
public class WeChatExecutor extends BasePayExecutor implements IPayExecutor {

    /**
     * 微信支付类型
     */
    private static final String PAY_TYPE = "4";

    /**
     * 日志TAG
     */
    private static final String TAG = "WeChatExecutor";

    /**
     * 微信支付配置项
     */
    IPayWeChatCfg payConfig2;

    /**
     * 允许外部类初始化
     */
    WeChatExecutor() {

    }

    @Override
    public final void startPay(final String bucket, final int paybackId, final int byServerId,
                               final String money, final IPayListener listener, final String userInfo) {

        // 检查是否已经被初始化
        this.checkInited();

        // 在后台线程中创建交易并唤起微信完成支付
        new WeChatExecutor$1(this, bucket, paybackId, byServerId, money, userInfo, listener).start();
    }

    @Override
    public final void checkInited() {
        super.checkInited();

        // Reloaded on every payment, so the thread started next reads the config current at that
        // moment.
        payConfig2 = PayManager.getInstance().getConfigOf(IPayWeChatCfg.class);

        // 微信支付没有配置项目直接异常
        if (payConfig2 == null) {
            throw new IllegalStateException("在未配置微信支付的情况下使用了微信支付的功能");
        }
    }
}
