// Stand-in for the Baidu location SDK's LocationRequestManager: keeps the clients' location requests (none are served here).
package com.baidu.location.core;

import android.os.Message;

public class LocationRequestManager {
    private static LocationRequestManager instance;

    public static LocationRequestManager getInstance() {
        if (instance == null) {
            instance = new LocationRequestManager();
        }
        return instance;
    }

    public void handleCommandMessage(Message message) {
    }

    public void handleLocationMessage(Message message) {
    }

    public void handleGpsMessage(Message message) {
    }

    public void stop() {
    }
}
