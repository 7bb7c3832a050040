/*
 * Supplies the pay library's method list, app id and server URL. The enabled pay methods come from
 * a "paymethods" JSON array. That array is looked up first in the APK extra JSON and then in the
 * app config JSON, and each entry is matched by key against PayManager's registered descriptors.
 * The server URL is whatever ServiceProvider.paymentUrl holds when asked.
 */
package com.meltavex.camera.android.service.pay;

import android.text.TextUtils;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.PayManager;
import com.meltavex.android.common.pay.cfg.IPayMethodsCfg;
import com.meltavex.android.common.pay.cfg.IPayWeChatCfg;
import com.meltavex.android.common.pay.net.IPayHttpServerConfig;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.service.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfig implements IPayMethodsCfg, IPayWeChatCfg, IPayHttpServerConfig {
    private static final String PAYMETHODS_KEY = "paymethods";

    private List<IPayDescriptor> payDescriptors;
    private int payMethodCount;
    private static int defaultPayType = 3;
    private static int environmentType = 0;
    private static int PAY_MODE_PRODUCTION = 0x01;
    private static int PAY_MODE_SANDBOX = 0x02;

    /**
     * True when no payment URL is set or when it equals the built-in default address; PayService$3
     * uses this result to pick its pay app id.
     */
    public static boolean isDefaultPayServer() {
        if (TextUtils.isEmpty(ServiceProvider.paymentUrl)) {
            return true;
        } else {
            return "http://payment.example".equals(ServiceProvider.paymentUrl);
        }
    }

    @Override
    public final List<IPayDescriptor> getPayMethods() {
        // The list is built once and cached, even when it ends up empty or is cut short by a
        // JSONException, so this instance never rereads the config.
        if (payDescriptors == null) {
            payDescriptors = new ArrayList<IPayDescriptor>();
            JSONObject json = AppConfig.getApkExtraJson();
            // The APK extra JSON is used only when it exists and has the key; otherwise the app
            // config JSON is tried.
            if (json == null || !json.has(PAYMETHODS_KEY)) {
                json = AppConfig.getAppCfgJson();
            }
            if (json != null && json.has(PAYMETHODS_KEY)) {
                try {
                    JSONArray array = json.getJSONArray(PAYMETHODS_KEY);
                    Map<String, IPayDescriptor> allPayMethods = new HashMap<String, IPayDescriptor>();
                    for (IPayDescriptor descriptor : PayManager.getDescriptors()) {
                        allPayMethods.put(descriptor.getKey(), descriptor);
                    }
                    // Order follows the array, and unknown names are skipped. A repeated name adds
                    // the same descriptor twice: for example ["a","x","a"] with only "a"
                    // registered yields [a, a].
                    for (int i = 0; i < array.length(); i++) {
                        String name = array.getString(i);
                        if (allPayMethods.containsKey(name)) {
                            payDescriptors.add(allPayMethods.get(name));
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return payDescriptors;
    }

    @Override
    public final IAppData getAppData() {
        return null;
    }

    @Override
    public final String getServerUrl() {
        return ServiceProvider.paymentUrl;
    }

    @Override
    public final void setPayType(int type) {
    }

    @Override
    public final String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
