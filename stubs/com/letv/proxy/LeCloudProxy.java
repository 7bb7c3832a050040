// Stand-in for the Letv SDK's LeCloudProxy: starts and stops the LeCloud play proxy (nothing runs here).
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {
    public static void init(Context context) {
    }

    public static void destory() {
    }
}
