/*
 * Runs a payment through the executor of a chosen payment method, through one shared instance.
 * setEnv2 must be called first: it stores the app data and config and fills payMethods, which the
 * selection dialog reads. pay copies the order details into package-private fields that the dialog
 * listener reuses. It then cancels any waiting result notify and calls prepare, then startPay, on
 * the descriptor's executor. A notify set with setResultNotify receives a result at most once.
 */
package com.meltavex.android.common.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meltavex.android.common.pay.cfg.IPayMethodsCfg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付调度器 调度各個支付器的执行
 */
public final class PayManager {
    IPayConfig payConfig;
    IAppData appData;

    final List<IPayDescriptor> payMethods = new ArrayList<>();

    private IPayResultNotify resultNotify;

    public static List<IPayDescriptor> getDescriptors() {
        return descriptors;
    }

    /**
     * Read-only default methods, Alipay then WeChat, shared by all callers.
     */
    private static final List<IPayDescriptor> descriptors = Collections.unmodifiableList(new PayManager$1());

    Activity activity;
    String orderInfo;
    int sceneId;
    int payMethodId;
    String callbackUrl;
    IPayListener payListener;
    String extraData;

    private PayManager() {
    }

    // used by PayManager$LazyLoader to create the singleton
    PayManager(byte b) {
        this();
    }


    private IPayConfig getPayConfig() {
        return payConfig;
    }

    private IAppData getAppData() {
        return appData;
    }

    public static List<IPayDescriptor> getDescriptorList() {
        return descriptors;
    }

    public static PayManager getInstance() {
        return PayManager$LazyLoader.getInstance();
    }


    private DialogInterface.OnClickListener itemClickListener = new PayManager$2(this);

    private void showPayMethodDialog(Activity activity) {
        String[] showText = new String[descriptors.size()];
        for (int i = 0; i < descriptors.size(); i++) {
            showText[i] = descriptors.get(i).getName();
        }
        PayManager$PayMethodsAdapter adapter = new PayManager$PayMethodsAdapter(this, activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.select_pay_method_dialog_title).setAdapter(adapter, itemClickListener).setNegativeButton(R.string.select_pay_method_dialog_close, null);

        builder.show();
    }

    public final void pay(Activity activity, String orderInfo, int sceneId, String afterPayToUrl, IPayListener callback, IPayDescriptor descriptor, String extraData) {
        // Only setEnv2 sets these two fields, so calling pay before setEnv2 fails here.
        if (appData == null || payConfig == null) {
            throw new IllegalStateException("需要在任何支付发生前调用 setEnv() 设置支付环境");
        }
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.payListener = callback;
        this.sceneId = sceneId;
        this.payMethodId = descriptor.getPayMethodId();
        this.callbackUrl = afterPayToUrl;
        this.extraData = extraData;

        // A notify left over from an earlier payment is cancelled and dropped, so a later
        // deliverResult cannot reach it.
        if (this.resultNotify != null) {
            resultNotify.cancel();
            resultNotify = null;
        }

        IPayExecutor executor = descriptor.getExecutor();

        executor.prepare(PayManager.this.activity, appData, payConfig);
        executor.startPay(PayManager.this.orderInfo, PayManager.this.sceneId, PayManager.this.payMethodId, PayManager.this.callbackUrl, PayManager.this.payListener, PayManager.this.extraData);
    }

    public final void setEnv2(IAppData appData, IPayConfig payConfig) {
        this.appData = appData;
        this.payConfig = payConfig;
        IPayMethodsCfg cfg = getConfigOf(IPayMethodsCfg.class);
        // Cleared first, so each setEnv2 call replaces the list instead of adding to it.
        payMethods.clear();

        if(cfg != null){
            List<IPayDescriptor> methodsList = cfg.getPayMethods();
            if(methodsList !=null){
                payMethods.addAll(methodsList);
            }
        }

        // Falls back to the defaults when the config gives no list, a null list or an empty one;
        // for example, an empty list still yields Alipay and WeChat.
        if(payMethods.size() ==0){
            payMethods.addAll(descriptors);
        }
    }

    public final void setResultNotify(IPayResultNotify notify) {
        this.resultNotify = notify;
    }

    /**
     * Clearing after delivery means later calls do nothing until a new notify is set.
     */
    public final void deliverResult(Object o) {
        if (resultNotify != null) {
            resultNotify.deliverResult(o);
            resultNotify = null;
        }
    }

    /**
     * Returns the config cast to cls only when its runtime class is cls or a subtype of it; for
     * example, a config that also implements IPayMethodsCfg comes back for IPayMethodsCfg.class. A
     * null cls or config gives null.
     */
    public final <T extends IPayConfig> T getConfigOf(Class<T> cls) {
        if (cls != null && payConfig !=null && cls.isAssignableFrom(payConfig.getClass())) {
            return (T) payConfig;
        }
        return null;
    }
}
