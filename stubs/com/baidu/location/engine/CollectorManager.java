// Stand-in for the Baidu location SDK's CollectorManager: collects scan data for upload (nothing here).
package com.baidu.location.engine;

public class CollectorManager {
    private static CollectorManager instance;

    public static CollectorManager getInstance() {
        if (instance == null) {
            instance = new CollectorManager();
        }
        return instance;
    }

    public void flush() {
    }
}
