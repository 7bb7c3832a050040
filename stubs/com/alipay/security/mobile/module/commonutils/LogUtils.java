// Stand-in for Alipay's security-module LogUtils: logs exceptions to android.util.Log.
package com.alipay.security.mobile.module.commonutils;

import android.util.Log;

public class LogUtils {
    public static void log(Throwable throwable) {
        Log.w("alipay", throwable);
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
