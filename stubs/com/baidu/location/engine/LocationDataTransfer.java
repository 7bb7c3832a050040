// Stand-in for the Baidu location SDK's LocationDataTransfer: passes GPS fixes on to other apps (nothing here).
package com.baidu.location.engine;

import android.location.Location;

public class LocationDataTransfer {
    private static LocationDataTransfer instance;

    public static LocationDataTransfer getInstance() {
        if (instance == null) {
            instance = new LocationDataTransfer();
        }
        return instance;
    }

    public void transfer(Location location) {
    }
}
