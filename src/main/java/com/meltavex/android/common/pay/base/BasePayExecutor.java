package com.meltavex.android.common.pay.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayConfig;
import com.meltavex.android.common.pay.IPayExecutor;

/**
 * 支付器的公共部分：保存prepare传入的支付环境
 */
public abstract class BasePayExecutor implements IPayExecutor {
    public Activity activity;
    public IAppData appData;
    public IPayConfig payConfig;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean prepare(Activity activity, IAppData appData, IPayConfig payConfig) {
        this.activity = activity;
        this.appData = appData;
        this.payConfig = payConfig;
        return true;
    }

    public void checkInited() {
        if (activity == null || appData == null || payConfig == null) {
            throw new IllegalStateException("支付前需要先调用prepare()");
        }
    }

    public void postToUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
