// Stand-in for the Baidu location SDK's OfflineLocationManager: offline positioning (off here).
package com.baidu.location.offline;

public class OfflineLocationManager {
    private static OfflineLocationManager instance;

    public static OfflineLocationManager getInstance() {
        if (instance == null) {
            instance = new OfflineLocationManager();
        }
        return instance;
    }

    public void start() {
    }
}
