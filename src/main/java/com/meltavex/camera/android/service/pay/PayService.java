/*
 * Static entry point for payments. Each pay call picks an AppData variant for the given mode and
 * binds it, with the shared PayConfig, into the PayManager singleton when needed. It then forwards
 * the request. All state is static, so every caller shares the current binding, and results are
 * handed back to the manager through onPayResult.
 */
package com.meltavex.camera.android.service.pay;

import android.app.Activity;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayConfig;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.PayManager;

import java.util.List;

public final class PayService {
    private static final String TAG = "PayService";

    private static IAppData appData;
    private static IPayConfig payConfig;
    private static boolean initialized;
    private static int payMode;

    static {
        appData = new AppData();
        payConfig = new PayConfig();
        // Starting with initialized false makes the first pay call always bind, whatever mode it
        // passes.
        PayService.initialized = false;
        PayService.payMode = 1;
    }

    public static void pay(Activity activity, String appUserId, int currencyCoinCount, String info,
                         IPayListener payListener, IPayDescriptor payDescriptor,
                         String appCarrier, int payMode) {
        updateAppData(payMode);
        // Rebinds only on first use or a mode change. With the same mode, PayManager keeps the
        // AppData bound earlier, and the instance just built by updateAppData is not passed on.
        if (!PayService.initialized || PayService.payMode != payMode) {
            // 绑定appData和payConfig
            PayManager.getInstance().setEnv2(appData, payConfig);
            PayService.initialized = true;
            PayService.payMode = payMode;
        }
        PayManager.getInstance().pay(activity, appUserId, currencyCoinCount, info, payListener, payDescriptor, appCarrier);
    }

    public static List<IPayDescriptor> getPayDescriptors() {
        PayManager.getInstance();
        return PayManager.getDescriptors();
    }
    
    public static void onPayResult(Object obj) {
    	PayManager.getInstance().deliverResult(obj);
    }

    /**
     * Mode values outside 0 to 3 leave appData as it was, so the previous mode's object stays in
     * place.
     */
    private static void updateAppData(int payMode) {
        if (payMode == 1) {
            appData = new PayService$1();
        } else if (payMode == 0) {
            appData = new AppData();
        } else if (payMode == 2) {
            appData = new PayService$2();
        } else if (payMode == 3) {
            appData = new PayService$3();
        }
    }
}
