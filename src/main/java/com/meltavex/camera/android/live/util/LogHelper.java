/*
 * Buffers timestamped log lines per enum constant and writes them in batches to a per-day text
 * file through a single-thread executor, so file writes happen one at a time off the caller's
 * thread. Logging is active only in debug builds; otherwise the executor, buffer and path stay
 * null and log and flush return at once.
 */
package com.meltavex.camera.android.live.util;

import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum LogHelper
{
    INSTANCE("retryLogic"),
    GIFTSENDINSTANCE("giftsend_log");
    
    /**
     * Batch size: once the buffer holds this many lines (20), log hands it to the executor.
     */
    private static int env = 20;
    private boolean enabled;
    private ExecutorService executor;
    String logFilePath;
    private ArrayList<String> pendingLines;
    
    private LogHelper(final String logDirPrefix) {
        this.enabled = DebugManager.isDebugBuild();
        if (this.enabled) {
            this.executor = Executors.newSingleThreadExecutor();
            this.pendingLines = new ArrayList<String>();
            // The date is formatted once, when the constant is first created, so the file name
            // stays fixed for the life of the process.
            this.logFilePath = Methods.getLogDirPath("renren_log") + "/" + logDirPrefix + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
        }
    }
    
    private LogHelper(final String logDirPrefix, final Boolean enabled) {
        this.enabled = DebugManager.isDebugBuild();
        this.enabled &= enabled;
        if (this.enabled) {
            this.executor = Executors.newSingleThreadExecutor();
            this.pendingLines = new ArrayList<String>();
            this.logFilePath = Methods.getLogDirPath("renren_log") + "/" + logDirPrefix + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
        }
    }
    
    private void submitWrite(final ArrayList<String> list) {
        if (this.executor.isShutdown()) {
            return;
        }
        this.executor.execute(new LogHelper$1(this, list));
    }
    
    public static void prepare() {
    }
    
    private void flushBuffer(boolean b) {
        synchronized (this) {
            if (b || this.pendingLines.size() >= LogHelper.env) {
                // Swapping in a fresh list before handing the old one off means the writer task
                // owns its batch and later log calls never touch it.
                final ArrayList<String> list = this.pendingLines;
                this.pendingLines = new ArrayList<String>();
                if (!this.executor.isShutdown()) {
                    this.executor.execute(new LogHelper$1(this, list));
                }
            }
        }
    }
    
    public final void flush() {
        if (this.enabled) {
            synchronized (this) {
                this.flushBuffer(true);
            }
        }
    }
    
    public final void log(final String str) {
        if (this.enabled) {
            // Each line is epoch milliseconds, three spaces, the message and a newline.
            final StringBuffer sb = new StringBuffer(System.currentTimeMillis() + "   " + str).append("\n");
            synchronized (this) {
                this.pendingLines.add(sb.toString());
                this.flushBuffer(false);
            }
        }
    }
}
