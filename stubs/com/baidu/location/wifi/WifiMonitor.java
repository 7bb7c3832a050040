// Stand-in for the Baidu location SDK's WifiMonitor: watches Wi-Fi state changes (does nothing here).
package com.baidu.location.wifi;

public class WifiMonitor {
    private static WifiMonitor instance;

    public static WifiMonitor getInstance() {
        if (instance == null) {
            instance = new WifiMonitor();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }
}
