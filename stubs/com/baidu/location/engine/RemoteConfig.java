// Stand-in for the Baidu location SDK's RemoteConfig: switches set by Baidu's server (all off here; no grid data is fetched).
package com.baidu.location.engine;

public class RemoteConfig {
    private static RemoteConfig instance;
    public boolean gridCheckEnabled = false;
    public boolean nmeaEnabled = false;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void requestGridData(String params) {
    }
}
