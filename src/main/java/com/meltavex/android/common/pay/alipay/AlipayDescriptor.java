package com.meltavex.android.common.pay.alipay;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayExecutor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.R;
import com.meltavex.android.common.pay.base.BasePayExecutor;

/**
 * 支付宝支付的描述。支付宝的支付页面不在本工程中，选择支付宝时报告支付未完成。
 */
public class AlipayDescriptor implements IPayDescriptor {
    private static final IPayExecutor executor = new BasePayExecutor() {
        @Override
        public void startPay(String orderInfo, int sceneId, int payMethod, String afterPayToUrl,
                final IPayListener callback, String extra) {
            checkInited();
            if (callback != null) {
                postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(false, "支付宝支付不可用", 1000);
                    }
                });
            }
        }
    };

    @Override
    public final String getKey() {
        return "alipay";
    }

    @Override
    public final String getName() {
        return "支付宝";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ali_logo;
    }

    @Override
    public final int getPayMethodId() {
        return 3;
    }

    @Override
    public final IPayExecutor getExecutor() {
        return executor;
    }
}
