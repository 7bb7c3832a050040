// Stand-in for the Baidu location SDK's LocationNotifier: tells clients of new GPS fixes (no clients here).
package com.baidu.location.engine;

import android.location.Location;

public class LocationNotifier {
    private static LocationNotifier instance;

    public static LocationNotifier getInstance() {
        if (instance == null) {
            instance = new LocationNotifier();
        }
        return instance;
    }

    public void onGpsLocation(Location location) {
    }
}
