// Stand-in for the Baidu location SDK's WifiInfoCache: caches Wi-Fi details (nothing here).
package com.baidu.location.wifi;

public class WifiInfoCache {
    private static WifiInfoCache instance;

    public static WifiInfoCache getInstance() {
        if (instance == null) {
            instance = new WifiInfoCache();
        }
        return instance;
    }

    public void clear() {
    }
}
