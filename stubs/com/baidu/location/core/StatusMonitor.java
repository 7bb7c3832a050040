// Stand-in for the Baidu location SDK's StatusMonitor: watches the device's network and power state (does nothing here).
package com.baidu.location.core;

public class StatusMonitor {
    private static StatusMonitor instance;

    public static StatusMonitor getInstance() {
        if (instance == null) {
            instance = new StatusMonitor();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }
}
