// Stand-in for the Baidu location SDK's GpsManager: its GPS manager (does nothing here).
package com.baidu.location.core;

public class GpsManager {
    private static GpsManager instance;

    public static GpsManager getInstance() {
        if (instance == null) {
            instance = new GpsManager();
        }
        return instance;
    }

    public void refresh() {
    }

    public static void release() {
    }
}
