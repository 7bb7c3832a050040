/*
 * Shows a toast with the public, replaceable message whenever NetworkUtil reports an active
 * network type other than -1 or 1, and does nothing otherwise.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.networkdetection.Utils.NetworkUtil;

public class NetWorkService {
    public static String message = "主人，友情提示：现在木有WiFi哦~";

    public static void showMobileDataToast() {
        int netType = NetworkUtil.getActiveNetworkType(RenrenApplication.getContext());
        if (netType != -1 && netType != 1) {
            Methods.showToast(message, true);
        }
    }


}
