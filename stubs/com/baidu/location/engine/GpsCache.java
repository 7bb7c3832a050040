// Stand-in for the Baidu location SDK's GpsCache: the last GPS fix with its cell details, time and tag.
package com.baidu.location.engine;

import android.location.Location;

import com.baidu.location.wifi.LocationInfo;

public class GpsCache {
    private static LocationInfo locationInfo;
    private static Location location;
    private static long time;
    private static String tag;

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public static void setLocationInfo(LocationInfo info) {
        locationInfo = info;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setLocation(Location value) {
        location = value;
    }

    public static void setTime(long value) {
        time = value;
    }

    public static void setTag(String value) {
        tag = value;
    }
}
