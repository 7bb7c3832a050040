// Stand-in for the LeCloud SDK's LeFileLogger: its SD-card log; here lines go to android.util.Log and no files are kept.
package com.lecloud.leutils;

import android.util.Log;

public class LeFileLogger {
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void checkAndFreeLogFiles() {
    }
}
