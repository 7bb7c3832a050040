// Stand-in for the Baidu location SDK's LocationReporter: uploads a location with its Wi-Fi scan (nothing is sent here).
package com.baidu.location.engine;

import com.baidu.location.wifi.ScanSnapshot;

public class LocationReporter {
    public static void report(double latitude, ScanSnapshot scan, double longitude, float accuracy) {
    }
}
