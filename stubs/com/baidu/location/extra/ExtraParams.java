// Stand-in for the Baidu location SDK's ExtraParams: extra request parameters (none here).
package com.baidu.location.extra;

public class ExtraParams {
    private static ExtraParams instance;

    public static ExtraParams getInstance() {
        if (instance == null) {
            instance = new ExtraParams();
        }
        return instance;
    }

    public String getParams() {
        return "";
    }
}
