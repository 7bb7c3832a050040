// Stand-in for the Baidu location SDK's ScannerBase: what its Wi-Fi scanner offers.
package com.baidu.location.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public abstract class ScannerBase {
    public ScanSnapshot parseScanResults(List<ScanResult> list) {
        return new ScanSnapshot(list, System.currentTimeMillis());
    }

    public boolean isBssidValid(String bssid) {
        return bssid != null && !"000000000000".equals(bssid.replace(":", ""));
    }

    public abstract String getMacAddress();

    public abstract boolean isWifiReady();

    public abstract void clearState();

    public abstract void enable();

    public abstract void disable();

    public abstract boolean requestScanThrottled();

    public abstract boolean scanIfStale();

    public abstract boolean startScan();

    public abstract boolean isWifiConnected();

    public abstract int getRssi();

    public abstract String getBssid();

    public abstract boolean isScanAlwaysAvailable();

    public abstract ScanSnapshot getBestScanResult();

    public abstract ScanSnapshot getCachedScanResult();

    public abstract ScanSnapshot fetchScanResults();
}
