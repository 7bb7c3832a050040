/*
 * Holds the latest classification of the active network as 2G, 3G, 4G or Wi-Fi, refreshed only
 * when update is called.
 */
package com.meltavex.camera.android.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.camera.android.base.RenrenApplication;

public enum NetworkType {
    _2g,
    _3g,
    _4g,
    wifi;

    private static final String TAG = "NetworkType";
    /**
     * Null until update first finds a match; getCurrentType returns whatever update last stored.
     */
    private static NetworkType currentType;

    public static NetworkType getCurrentType() {
        return currentType;
    }

    /**
     * Tests run in the order 2G, 3G, 4G, Wi-Fi, and the first match wins; when none matches, the
     * previous value is kept.
     */
    public static void update() {
        NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        if (Methods.is2G(networkInfo)) {
            currentType = _2g;
        } else if (Methods.is3G(networkInfo)) {
            currentType = _3g;
        } else if (Methods.is4G(networkInfo)) {
            currentType = _4g;
        } else if (Methods.isWifi(networkInfo)) {
            currentType = wifi;
        }
        new StringBuilder("update: ").append(currentType);
    }
}
