// Stand-in for the Baidu location SDK's LocationCore: the phone's cell and connection state (unknown here).
package com.baidu.location.wifi;

public class LocationCore {
    private static LocationCore instance;

    public static LocationCore getInstance() {
        if (instance == null) {
            instance = new LocationCore();
        }
        return instance;
    }

    public int getConnectionType() {
        return 0;
    }

    public LocationInfo getLocationInfo() {
        return new LocationInfo();
    }
}
