// Stand-in for the Baidu location SDK's RequestRecorder: records requests (nothing here).
package com.baidu.location.core;

public class RequestRecorder {
    private static RequestRecorder instance;

    public static RequestRecorder getInstance() {
        if (instance == null) {
            instance = new RequestRecorder();
        }
        return instance;
    }

    public void record() {
    }
}
