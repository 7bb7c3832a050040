// Stand-in for the Baidu location SDK's FileUtils2: its shared GPS-quality thresholds, grid state and data directory (none here).
package com.baidu.location.base;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils2 {
    public static boolean acceptNoSatellites = false;
    public static int gpsLevel = 0;
    public static int gridValue = 0;
    public static boolean gridDataReady = false;
    public static byte[] gridData = new byte[625];
    public static double gridOriginLongitude = 0;
    public static double gridOriginLatitude = 0;
    public static double gridRequestLongitude = 0;
    public static double gridRequestLatitude = 0;
    public static int satelliteCountHigh = 8;
    public static int satelliteCountLow = 3;
    public static double pdopLow = 1.5;
    public static double pdopHigh = 4.0;
    public static double hdopLow = 1.0;
    public static double hdopHigh = 3.0;
    public static int strongSatelliteHigh = 6;
    public static int strongSatelliteLow = 2;
    public static float strongSnrThreshold = 35f;
    public static double spreadLow = 0.3;
    public static double spreadHigh = 0.7;
    public static float highSpeedThreshold = 10f;
    public static float highSpeedDistance = 20f;
    public static float lowSpeedThreshold = 2f;
    public static float lowSpeedDistance = 10f;

    public static String currentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The SDK's data directory; the stand-in has none. */
    public static String getDirectory() {
        return null;
    }

    public static boolean isAvailable(String dir) {
        return dir != null && new File(dir).canWrite();
    }
}
