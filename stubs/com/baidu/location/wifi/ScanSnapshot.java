// Stand-in for the Baidu location SDK's ScanSnapshot: one Wi-Fi scan's results and when it was taken.
package com.baidu.location.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public class ScanSnapshot {
    public List<ScanResult> scanResults;
    private final long scanTime;

    public ScanSnapshot(List<ScanResult> scanResults, long scanTime) {
        this.scanResults = scanResults;
        this.scanTime = scanTime;
    }

    /** Taken within the last 5 seconds. */
    public boolean isFresh() {
        return System.currentTimeMillis() - scanTime < 5000L;
    }

    /** Taken within the last 20 seconds. */
    public boolean isRecent() {
        return System.currentTimeMillis() - scanTime < 20000L;
    }
}
