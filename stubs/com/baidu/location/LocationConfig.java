// Stand-in for the Baidu location SDK's LocationConfig: whether its location service runs, and the context it runs in (never set here, so it stays off).
package com.baidu.location;

import android.content.Context;

public class LocationConfig {
    public static boolean enabled = false;
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
