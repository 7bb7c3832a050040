/*
 * Supplies the pay library with the client's identity: fixed client type 1 and pay app id 5, plus
 * from id, version, user id, access token and secret key. These are read from AppConfig and
 * Variables on every call, so later changes to those values show up.
 */
package com.meltavex.camera.android.service.pay;

import android.os.Build;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.utils.Variables;

public class AppData implements IAppData {
    @Override
    public final int getClientType() {
        return 1;
    }

    @Override
    public int getPayAppId() {
        // PayService$1, $2 and $3 override only this value, one class per pay mode.
        return 5;
    }

    @Override
    public final int getFromId() {
        return AppConfig.getFromId();
    }

    @Override
    public final long getUserId() {
        return Variables.user_id;
    }

    @Override
    public final String getAccessToken() {
        return Variables.accessToken;
    }

    @Override
    public final String getSecretKey() {
        return Variables.secretkey;
    }

    @Override
    public final String getClientInfo() {
        // Joins key=value pairs with '&' and inserts each value exactly as read; for example, SDK
        // 30 with release "11" gives osName=30_11.
        return "appid=" + Variables.appid + "&" +
                "version=" + AppConfig.getVersionName() + "&" +
                "fromId=" + AppConfig.getFromId() + "&" +
                "model=" + Build.MODEL + "&" +
                "osName=" + Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE + "&" +
                "deviceId=" + Variables.IMEI + "";
    }

    @Override
    public final String getVersion() {
        return AppConfig.getVersion();
    }
}
