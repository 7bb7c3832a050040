// Stand-in for the Baidu location SDK's ScanScheduler: schedules Wi-Fi and cell scans (none here).
package com.baidu.location.core;

public class ScanScheduler {
    private static ScanScheduler instance;

    public static ScanScheduler getInstance() {
        if (instance == null) {
            instance = new ScanScheduler();
        }
        return instance;
    }

    public void stop() {
    }
}
