// Stand-in for the Baidu location SDK's GpsRecorder: records GPS fixes for upload (nothing is recorded here).
package com.baidu.location.engine;

import android.location.Location;

import com.baidu.location.wifi.LocationInfo;
import com.baidu.location.wifi.ScanSnapshot;

public class GpsRecorder {
    public static boolean shouldRecord(Location location, boolean fromGps) {
        return false;
    }

    public static void record(LocationInfo info, ScanSnapshot scan, Location location, String tag) {
    }
}
