// Stand-in for the Baidu location SDK's LocationCache: the last network location (none here).
package com.baidu.location.engine;

public class LocationCache {
    public static long getLastTimeMs() {
        return 0L;
    }

    public static double getLatitude() {
        return 0;
    }

    public static double getLongitude() {
        return 0;
    }

    public static float getAccuracy() {
        return 0f;
    }
}
