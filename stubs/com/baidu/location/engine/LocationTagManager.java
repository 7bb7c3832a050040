// Stand-in for the Baidu location SDK's LocationTagManager: keeps the current location tag and last GPS result.
package com.baidu.location.engine;

public class LocationTagManager {
    private static LocationTagManager instance;
    private String gpsResult;

    public static LocationTagManager getInstance() {
        if (instance == null) {
            instance = new LocationTagManager();
        }
        return instance;
    }

    public String getTag() {
        return "";
    }

    public void setGpsResult(String result) {
        gpsResult = result;
    }
}
