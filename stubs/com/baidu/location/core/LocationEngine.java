// Stand-in for the Baidu location SDK's LocationEngine: its positioning engine (does nothing here).
package com.baidu.location.core;

import android.os.Message;

public class LocationEngine {
    private static LocationEngine instance;

    public static LocationEngine getInstance() {
        if (instance == null) {
            instance = new LocationEngine();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }

    public void requestUpdate() {
    }

    public void handleRequestMessage(Message message) {
    }

    public static void resetState() {
    }
}
