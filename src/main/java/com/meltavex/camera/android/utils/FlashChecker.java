/*
 * Checks, each time an instance is made, whether a fixed package is installed. It stores 0 when
 * the package is found and 2 when the package manager throws NameNotFoundException, in both a
 * static status and the instance's state.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class FlashChecker {
    private static final String TAG = "VIDEO";
    private static Boolean lock = false;
    private static int status;
    private static final String flashPlayerPackage = "com.adobe.flashplayer";
    private static final String memInfoPath = "/proc/meminfo";
    private static final String cpuInfoPath = "/proc/cpuinfo";
    private final int state;
    private static int unusedStatusCode = 2;

    private FlashChecker(Context c) {
        synchronized (lock) {
            status = queryFlashStatus(c);
            this.state = status;
        }
    }

    private static void clearStatus() {
        status = 0;
    }

    private static int queryFlashStatus(Context c) {
        int status = 0;
        PackageManager packageManager = c.getPackageManager();
        try {
            packageManager.getPackageInfo(flashPlayerPackage, 0);
            new StringBuilder("status==").append(status).append(packageManager.getPackageInfo(flashPlayerPackage, 0).packageName);
        } catch (PackageManager.NameNotFoundException e) {
            status = 2;
            new StringBuilder("====>Excoetopm  status==").append(2);
        }
        return status;
    }

    private int getStatus() {
        return this.state;
    }

    /**
     * True only when every bit of status is set in state; with state 2, hasStatusFlag(2) is true
     * and hasStatusFlag(1) false, and any state passes for 0.
     */
    private boolean hasStatusFlag(int status) {
        return (this.state & status) == status;
    }
}
