// Stand-in for the Baidu location SDK's HandlerThreadFactory: the one started thread its location service works on.
package com.baidu.location.core;

import android.os.HandlerThread;

public class HandlerThreadFactory {
    private static HandlerThread thread;

    public static synchronized HandlerThread getHandlerThread() {
        if (thread == null) {
            thread = new HandlerThread("baidu_location_service");
            thread.start();
        }
        return thread;
    }
}
