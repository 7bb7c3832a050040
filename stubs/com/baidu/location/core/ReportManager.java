// Stand-in for the Baidu location SDK's ReportManager: sends usage reports (none here).
package com.baidu.location.core;

public class ReportManager {
    private static ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void stop() {
    }
}
