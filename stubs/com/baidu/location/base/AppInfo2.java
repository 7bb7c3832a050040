// Stand-in for the Baidu location SDK's AppInfo2: the app and device identity sent with its requests (empty here).
package com.baidu.location.base;

public class AppInfo2 {
    public static String prodName = "";
    public static String prodVersion = "";
    private static AppInfo2 instance;
    public String cuid = "";

    public static AppInfo2 getInstance() {
        if (instance == null) {
            instance = new AppInfo2();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public String getDeviceId() {
        return "";
    }

    public String getParams(boolean full) {
        return "";
    }
}
