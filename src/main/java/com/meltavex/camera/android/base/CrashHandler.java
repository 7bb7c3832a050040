/*
 * Replaces the process-wide default uncaught exception handler. On a crash it stops all downloads,
 * prints and saves a crash report, waits one second, then kills its own process.
 */
package com.meltavex.camera.android.base;

import android.content.Context;

import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.utils.Methods;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * A null Throwable returns at once without saving or killing, leaving uncaughtException to
     * call System.exit.
     */
    private boolean handleException(Throwable th) {
        if (th == null) {
            return true;
        }
        th.printStackTrace();
        Methods.saveCrashReport(context, th);

        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Killing the process's own pid normally does not return, so the System.exit in
        // uncaughtException acts as a fallback.
        android.os.Process
                .killProcess(android.os.Process.myPid());
        return true;
    }

    /**
     * Stores the context later passed to saveCrashReport; crashes before this call go to the
     * previous default handler.
     */
    public final void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        DownloadManager.getInstance().stopAll();
        handleException(th);
        System.exit(16);
    }

}
